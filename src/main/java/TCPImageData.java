/**
 * Holds the settings for one TCP image: a name, a flush choice, a purge choice and an interval in
 * the same unit as its 30*60 default. Each setter checks its input and throws SetValueException
 * without changing the stored value when the check fails. A non-empty name must be at most 8
 * characters. Its first character must be a letter or one of @ $ #, and later characters may also
 * be digits. The name is stored upper-cased, so "ab1" becomes "AB1" and "1ab" is rejected. FLUSH
 * and PURGE are both 1, and NOFLUSH and NOPURGE are both 2.
 */
public class TCPImageData {

	public static final int FLUSH = 1;
	public static final int NOFLUSH = 2;
	public static final int PURGE = 1;
	public static final int NOPURGE = 2;

	private String imageName = "";
	private int flush = NOFLUSH;
	private int purge = NOPURGE;
	private int interval = 30*60;

	public TCPImageData() {}

	public void setImageName(String name) throws SetValueException {

		if(name.length() == 0)  {imageName = name; return;}

		if(name.length() > 8) throw new SetValueException("Name can only be 8 character long");

		String result = "";
		char ch = name.charAt(0);
		if(Character.isLetter(ch) || ch == '@' || ch == '$' || ch == '#')
			result += Character.toUpperCase(ch);
		else
			throw new SetValueException("Name should begin with an alphabet or  a national character (@$#)");

		for(int i=1;i<name.length();i++) {
			ch = name.charAt(i);
			if(Character.isLetter(ch) || Character.isDigit(ch) || ch == '@' || ch == '$' || ch == '#')
				result += Character.toUpperCase(ch);
			else
				throw new SetValueException("Invalid Character '"+ch+"'");
		}
		imageName = result;
	}
	public void setFlush(int flushValue) throws SetValueException {
		if(flushValue == FLUSH || flushValue == NOFLUSH)
			flush = flushValue;
		else
			throw new SetValueException("Valid values are FLUSH and NOFLUSH");
	}
	public void setPurge(int purgeValue) throws SetValueException {
		if(purgeValue == PURGE || purgeValue == NOPURGE)
			purge = purgeValue;
		else
			throw new SetValueException("Valid values are PURGE and NOPURGE");
		}
	public void setInterval(int value) throws SetValueException {
		if(value < 1 || value > 0x7FFFFFFF)
			throw new SetValueException("Interval is an integer in the range 60 thru 2147483647");
		interval = value;
		}

	public String getImageName() {return imageName;}
	public int getFlush() {return flush;}
	public int getPurge() {return purge;}
	public int getInterval() {return interval;}
}
