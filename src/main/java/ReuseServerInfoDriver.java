/*
 * A checkbox driver stored under tag ReuseServerInfo and checked by default. It relays each change
 * of its value to its registered ReuseServerInfoListener objects. The inner updator is installed
 * at construction and calls the driver's changed after its own handling.
 */
import java.util.Vector;

class ReuseServerInfoDriver extends CheckBoxDriver {

    private static final String TAG = "ReuseServerInfo";
    private static final boolean defaultOption = true;

    private Vector listeners = new Vector();

    /**
     * super.changed runs before the driver notifies its listeners.
     */
    class DriverChangeUpdator extends ChangeUpdator {
        private ReuseServerInfoDriver driver;

        DriverChangeUpdator(ReuseServerInfoDriver driver) {
            super();
            this.driver = driver;
        }

        public void changed() {
            super.changed();
            driver.changed();
        }
    };

    ReuseServerInfoDriver() {
        super(TAG, defaultOption);

        setChangeUpdator(new DriverChangeUpdator(this));
    }

    public void addChangeListener(ReuseServerInfoListener rsil) {
        listeners.add(rsil);
    }

    /**
     * Listeners are called in registration order, and one added twice is called twice.
     */
    public void changed() {
        for(int i = 0; i < listeners.size(); i++) {
            ((ReuseServerInfoListener)(listeners.elementAt(i))).changed(getValue());
        }
    }
}
