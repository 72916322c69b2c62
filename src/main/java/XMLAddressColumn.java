import com.ibm.watson.policy.util.Constants;
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;
import com.ibm.watson.policy.util.TXText;
import com.ibm.watson.policy.util.Utilities;

import java.math.BigInteger;

/**
 * This class does XML conversions for XMLAddressColumns in 
 * XMLXTables.  It converts an address and mask into the address,
 * LowIpAddress, HighIpAddress and mask elements.
 */

public class XMLAddressColumn extends XMLColumn{
	
	String[] titles;
	String[] tags;
	/**
	 * Constructing an XMLAddressColumn with specified columnName.
	 *
	 * @param theName A String for the name of the column.
	 * @param pageTitles the titles of the columns for the JTables
	 * @param cellTags the XML tags of the cells
	 */
	public XMLAddressColumn(String theName,String[] pageTitles, String[] cellTags){
		super(theName,theName);
		titles = pageTitles;
		tags = cellTags;
	}
	
	/**
	 * Writes the address (tags[0]), LowIpAddress and HighIpAddress, plus the mask (tags[1]) when
	 * one is given. isAddressEmpty becomes true when rowData[0] has text, and only then is the
	 * element appended to root.
	 */
	public void ConvertXML(TXDocument doc,TXElement root, String[] rowData){
		boolean isAddressEmpty = false;
		boolean isMaskEmpty = true;
		boolean isShortMask = false;
		TXElement newObject = new TXElement(tag);
		TXElement ip = new TXElement(tags[0]);
		TXElement mask = new TXElement(tags[1]);
		TXElement highAddressTag = new TXElement("HighIpAddress");
		TXElement lowAddressTag = new TXElement("LowIpAddress");
		TXText addressText = new TXText();
		TXText ipText = new TXText(rowData[0]);
		BigInteger ipNumber = BigInteger.ZERO;
		BigInteger highAddress = BigInteger.ZERO;
		BigInteger lowAddress = BigInteger.ZERO;
		BigInteger maskNumber = BigInteger.ZERO;
		long maskSize = 0;
		
		String IPLowAddress = new String(rowData[0]);
		String IPHighAddress = new String();

		if(rowData[0].length() > 0)
			isAddressEmpty = true;
		if(rowData[1].length() > 0){
			isMaskEmpty = false;
			addressText = new TXText(rowData[1]);
			IPHighAddress = new String(rowData[1]);			
			// a short mask is a prefix length rather than an address
			if(rowData[1].length() <= 3)
				isShortMask = true;
		}
		
		if(isShortMask){
			// For any version other than 4 or 6, low stays the address text and high stays the
			// mask text.
			switch(Utilities.determineIPVersion(rowData[0])){
				case 4:
					maskSize = 32 - (Long.valueOf(rowData[1])).longValue();
					BigInteger hostBitMaskv4 = (new BigInteger("2", Constants.BASE10)).pow((int)maskSize).subtract(BigInteger.ONE);
					BigInteger netBitMaskv4 = (new BigInteger("ffffffff", Constants.BASE16)).xor(hostBitMaskv4);
					IPLowAddress = Utilities.getDottedIPv4(Utilities.getBigIntegerIP(rowData[0]).and(netBitMaskv4).longValue());
					IPHighAddress = Utilities.getDottedIPv4(Utilities.getBigIntegerIP(rowData[0]).or(hostBitMaskv4).longValue());
					break;
				case 6:
					// Same as IPv4 over 128 bits. A prefix of 64 leaves 64 host bits set in the
					// host mask.
					maskSize = 128 - (Long.valueOf(rowData[1])).longValue();
					BigInteger hostBitMaskv6 = (new BigInteger("2", Constants.BASE10)).pow((int)maskSize).subtract(BigInteger.ONE);
					BigInteger netBitMaskv6 = (new BigInteger("ffffffffffffffffffffffffffffffff", Constants.BASE16)).xor(hostBitMaskv6);
					IPLowAddress = Utilities.getDottedIPv6(Utilities.getBigIntegerIP(rowData[0]).and(netBitMaskv6));
					IPHighAddress = Utilities.getDottedIPv6(Utilities.getBigIntegerIP(rowData[0]).or(hostBitMaskv6));					
					break;
			}
		}
			
		ip.appendChild(ipText);
		newObject.appendChild(ip);

		TXText lowAdd = new TXText(IPLowAddress);
		lowAddressTag.appendChild(lowAdd);
		newObject.appendChild(lowAddressTag);

		// No mask element is written when the mask is empty.
		if(!isMaskEmpty){
			highAddressTag.appendChild(new TXText(IPHighAddress));
			newObject.appendChild(highAddressTag);
			mask.appendChild(addressText);
			newObject.appendChild(mask);
		} else {
			highAddressTag.appendChild(lowAdd);
			newObject.appendChild(highAddressTag);
		}
		
		if(isAddressEmpty)
			root.appendChild(newObject);		
	}
	
	/**
	 * Extract the values from the DOM tree
	 * @param theTXElement the root of the tree to be extracted.
	 */
	public String[] ExtractChildFields(TXElement theTXElement) throws GUIException{
		
		String[] theStringArray = new String[tags.length];
		TXElement e = theTXElement.getElementNamed(tag);
		if(e != null){			
			for(int i = 0; i < tags.length; i++){
				TXElement ele = e.getElementNamed(tags[i]);
				if(ele != null)
					theStringArray[i] = ele.getText();
				else // Wrong XML format
					theStringArray[i] = "";
			}										
		} else {
			for(int i = 0; i < theStringArray.length; i++)
				theStringArray[i] = "";
		}
		return theStringArray;
	}
	
	/**
	 * Obtain the number of components the XMLAddressColumn has
	 * @return the number of elements in XMLAddressColumn.
	 */
	public int getWidth(){
		return tags.length;
	}
	
	/**
	 * Any index past the titles returns "OutOfBound" instead of throwing.
	 */
	public String getColumnName(int col) {	        	        
		if(col < titles.length)
			return titles[col];		
		else	
			return "OutOfBound";
	}
}
