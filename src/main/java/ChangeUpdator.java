// small class used by drivers to report that data has changed,
// so that a warning is shown on update

class ChangeUpdator {
	/**
	 * Only raises the global flag; holds no state of its own.
	 */
	public void changed() {
		TQOSGlobals.setShowWarningOnUpdate();
	}
}
