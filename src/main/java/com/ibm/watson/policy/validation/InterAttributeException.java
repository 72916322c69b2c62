package com.ibm.watson.policy.validation;

import com.ibm.watson.policy.schema.SchemaAttribute;
import com.ibm.watson.policy.util.TXElement;

/**
  * This exception is thrown by an inter attribute validator when a
  * combination of attribute values is invalid
  */

  public class InterAttributeException extends VerificationException {
      /**
       * Null when the message constructor is given null, as NameReferenceRestrictor does.
       */
      SchemaAttribute[] defaultingAttributes = null;

      /**
       * vals is indexed alongside dfs and must be at least as long; a null entry just drops its
       * part. Example: MIN=5, MAX=3 in Range gives "Combination [MIN = 5, MAX = 3 ] is not valid
       * for a Range". Null dfs gives "Combination [ ] is not valid".
       */
      private static String formatMessage(
          SchemaAttribute[] dfs,
          String[] vals,
          String recName) {
          String s = "Combination [";

          if (null != dfs) {
              for (int i = 0; i < dfs.length; i++) {
                  if (i != 0) {
                      s += ", ";
                  }

                  if (dfs[i] != null) {
                      s += dfs[i].name;
                  }

                  if (vals[i] != null) {
                      s += " = " + vals[i];
                  }
              }
          }

          s += " ] is not valid";

          if (null != recName) {
              s += " for a " + recName;
          }

          return s;
      }

      /**
       * Instantiate with the TXElement, the attributes involved
       * and their values.
       * @param s The TXElement in which this exception has occured
       * @param dfs The SchemaAttributes involved and in error 
       * @param vals The values of the attributes
       */
      public InterAttributeException(
          TXElement s,
          SchemaAttribute[] dfs,
          String[] vals) {
          // The element's tag name stands as the record name in the message.
          this(formatMessage(dfs, vals, s.getTagName()), s, dfs);
      }

      /**
       * Instantiate with an exception message, and with information about the
       * defaulting attribute
       * @param message Exception message
       * @param sa The SchemaAttributes which are invalid
       * @param s The TXElement in which this exception occured
       */
      public InterAttributeException(
          String message,
          TXElement s,
          SchemaAttribute[] sa) {
          super(message, new TXElement[]{s});
          this.defaultingAttributes = sa;
      }

      public SchemaAttribute[] getInvalidAttributes() {
          return defaultingAttributes;
      }
  }
