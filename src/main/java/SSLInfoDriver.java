/**
 * Groups the SSL on/off selection driver and the SSL parameters driver under the "SSLInfo" tag and
 * passes value getters through to them. dataCheck checks the parameters only when SSL is set to
 * "YES". With SSL off, it returns true without checking.
 */
class SSLInfoDriver extends MultipleComponentDriver
{
    private static String TAG = "SSLInfo";
    SSLSelectionDriver sslSelectionDriver;
    SSLParametersDriver sslParamDriver;

    SSLInfoDriver()
    {
	super( TAG );
	driverList.add(sslSelectionDriver = new SSLSelectionDriver());
	driverList.add(sslParamDriver = new SSLParametersDriver());

    }

    public boolean dataCheck()
    {
	if (sslSelectionDriver.getUseSSLFlag()==true)
	{
	    return sslParamDriver.dataCheck();
	}
	else
	    {
		return true;
	    }
    }
    public String getSSLName()
    {
	return sslParamDriver.getSSLName();
    }

    public String getKeyRingPassword()
    {
	return sslParamDriver.getKeyRingPassword();
    }

    public String getSSLKeyRingFile()
    {
	return sslParamDriver.getSSLKeyRingFile();
    }

    public boolean getUseSSLFlag()
    {
	return sslSelectionDriver.getUseSSLFlag();
    }
}
