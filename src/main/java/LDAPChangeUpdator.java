/*
 * Sub-class of ChangeUpdator that forwards change notifications to an LDAPInformation.
 */
class LDAPChangeUpdator extends ChangeUpdator {
	LDAPInformation notifier;
	
	LDAPChangeUpdator(LDAPInformation p) {
		notifier=p;
	}
	
	/**
	 * notifier must be non-null.
	 */
	public void changed() {
		notifier.changed();
	}
}
