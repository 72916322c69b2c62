/**
 * Holds the keyring file, keyring password and LDAP SSL name drivers under the "parameters" tag
 * and returns their values.
 */
class SSLParametersDriver extends MultipleComponentDriver
{
    private static String TAG = "parameters";
    KeyRingFileDriver keyringFileDriver;
    KeyRingPasswordDriver keyringPasswdDriver;
    LDAPSSLNameDriver ldapSSLNameDriver;

    SSLParametersDriver()
    {
	super (TAG);
	driverList.add(keyringFileDriver = new KeyRingFileDriver ( ));
	driverList.add(keyringPasswdDriver = new KeyRingPasswordDriver ( ));
	driverList.add(ldapSSLNameDriver = new LDAPSSLNameDriver());
    }
    /**
     * Only the file and password drivers are checked, and && skips the password check when the
     * file check fails.
     */
    public boolean dataCheck()
    {
	return (keyringFileDriver.dataCheck()&&
		keyringPasswdDriver.dataCheck());
    }

    public String getSSLName()
    {
	return ldapSSLNameDriver.getName();
    }

    public String getKeyRingPassword()
    {
	return keyringPasswdDriver.getPassword();
    }

    public String getSSLKeyRingFile()
    {
	return keyringFileDriver.getFileName();
    }
}
