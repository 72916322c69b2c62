/**
 * Gets invoked when the data in the time mask class changes
 */
class TimeMaskDataChangeUpdator extends ChangeUpdator
{
	public void changed()
	{
		// Every change to the time mask data sets the show-warning-on-update flag in TQOSGlobals.
		TQOSGlobals.setShowWarningOnUpdate();
	}

}
