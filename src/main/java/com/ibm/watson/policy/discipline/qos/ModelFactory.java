/*
 * Builds a new QOSModel around the given document root on every call.
 */
package com.ibm.watson.policy.discipline.qos;

import com.ibm.watson.policy.util.TXElement;

public class ModelFactory {
    public static QOSModel getModel(TXElement docRoot) {
        return new QOSModel (docRoot);
    }
}
