import com.ibm.watson.policy.util.Constants;
import com.ibm.watson.policy.util.Utilities;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import javax.swing.JTextField;

/**
 * IP address validator for the connection management data of Edge Server objects.
 */
public class IPAddrValidator implements Validator
{
    /**
     * StringTokenizer counts the ':' delimiters as tokens in validateHelperIPv6, so this limit
     * applies to fields plus colons, not to fields alone.
     */
    private final static int   MAX_IPV6_TOKENS   = 16;          //Maximum number of delimiter seperated tokens for IPv6
    private final static int   MAX_IPV6_SUBADDR  = 65535;       //Maximum value of IPv6 subaddress
    private final static int   MIN_IPV6_SUBADDR  = 0;           //Minimum value for IPv6 subaddress.  cannot be negative
    private final static int   BYTES_IN_IPV6     = 16;          //Number of address bytes in IPv6 address
    private final static int   BYTES_IN_IPV4     = 4;           //Number of address bytes in IPv4 address

    public final static  int   OK                                   = 0;
    public final static  int   ADDRESS_NOT_ACCEPTED_BY_PAGENT       = 1;
    public final static  int   INCOMPLETE_ADDRESS                   = 2;

    public JTextField otherField; //Second IPAddr field for connection management
    
    public void setOtherField(JTextField myField)
    {
        this.otherField = myField;             
    }
    
    /**
     * Checks a possibly partial dotted IPv4 string and returns the number of fields seen (0 to 4),
     * throwing on any bad field. Input must be non-empty.
     */
    private int validateHelperIPv4(String data) throws Exception
    {
        //check for pairs of consecutive delimiters
        if (data.indexOf("..") != -1)
            throw new TextFieldValidationException();
        //check for leading dot
        if (data.charAt(0) == '.')
            throw new TextFieldValidationException();
        StringTokenizer st = new StringTokenizer(data, ".");
        int i = 0, nonbroadcast = 0;
        try
        {
            while(st.hasMoreTokens())
            {
                String token = st.nextToken();
                int current_field = 0;
                try
                {
                    current_field = Integer.parseInt(token, Constants.BASE10);
                }
                catch (NumberFormatException e)
                {
                    throw new TextFieldValidationException();
                }
                // Checked after parsing, so "007" passes but "0007" fails even though both parse
                // to 7.
                if(token.length() > 3)
                    throw new TextFieldValidationException();
                // Becomes 1 once any field differs from 255. A partial "255.255" still passes,
                // because broadcast is only rejected at four fields.
                if (255 != current_field)  //broadcast field
                   nonbroadcast = 1;
                // The i check rejects a fifth field, e.g. "1.2.3.4.5".
                if ( (current_field > 255) || (current_field < 0) || (i >= BYTES_IN_IPV4) )
                {
                    throw new TextFieldValidationException();
                }
                i++;
            }
            
            // StringTokenizer drops the empty token after a trailing dot, so "1.2.3.4." has to be
            // caught here. "1.2." with fewer fields is still accepted as partial input.
            if(i == BYTES_IN_IPV4 && data.charAt(data.length() - 1) == '.') 
                throw new TextFieldValidationException();
               
            //broadcast address 255.255.255.255 is not accepted
            if (i == BYTES_IN_IPV4 && nonbroadcast == 0)
                throw new TextFieldValidationException();
        }
        catch (NumberFormatException e)
        {
            throw new TextFieldValidationException();
        }

        return i;
    }


    /**
     * Checks a possibly partial IPv6 string, which may end in dotted IPv4. Returns BYTES_IN_IPV6
     * or throws. Input must be non-empty.
     */
    private int validateHelperIPv6(String addr_str) throws Exception
    {        
        boolean dd = false;
        StringTokenizer st;

        // A lone ":" or "::" is accepted as the start of an address being typed.
        if((addr_str.charAt(0) == ':') && (addr_str.length() == 1))//only input is ':'
           return BYTES_IN_IPV6;
        if( (addr_str.charAt(0) == ':') && (addr_str.charAt(1) == ':') && (addr_str.length() == 2))//only input is '::'
           return BYTES_IN_IPV6;
        if( (addr_str.length() > 3) && (addr_str.charAt(addr_str.length() - 1) == ':') && 
                (addr_str.charAt(addr_str.length() - 2) == ':') && (addr_str.charAt(addr_str.length() - 3) == ':')) //address ends in ':::'
           throw new TextFieldValidationException();

        //Reject addresses with too many tokens (fields and delimiters)
        st = new StringTokenizer(addr_str, Constants.IPV6_DELIMITER_S, true);
        // "1:2:3:4:5:6:7:8" is 8 fields plus 7 colons, 15 tokens, and passes. Adding a trailing
        // ':' makes 16 and is rejected.
        if(st.countTokens() >= MAX_IPV6_TOKENS) //(address has more address units defined than allowed)
            throw new TextFieldValidationException();

        //Enforce '::' compression rule
        while(st.hasMoreTokens())
        {
            String temp = st.nextToken();
            // A ':' token followed directly by another ':' is one "::". dd records the first, and
            // a second is rejected.
            if(temp.compareTo(Constants.IPV6_DELIMITER_S) == 0)
            {
                if(st.hasMoreTokens())
                {
                    String temp2 = st.nextToken();
                    if (temp2.compareTo(Constants.IPV6_DELIMITER_S) == 0)
                    {
                        if(dd) //If 2nd instance of "::" detected
                            throw new TextFieldValidationException();
                        dd = true;
                    }
                }
            }
        }

        //Partition string into individual fields
        st = new StringTokenizer(addr_str, Constants.IPV6_DELIMITER_S);
        // Input made only of colons, e.g. ":::", leaves no field to check.
        if(!st.hasMoreTokens()) // returns false if delimiters and no tokens
            throw new TextFieldValidationException();

        String token = st.nextToken();  //Store first field
        //Convert each field to int: note field[0] should be hex
        int fieldCount = 0;
        BigInteger value = BigInteger.ZERO;

        //First field of IPv6 address
        int literalSubAddr = 0;
        try
        {
            literalSubAddr = Integer.parseInt(token, Constants.BASE16);
        }
        catch (NumberFormatException e)
        {
            throw new TextFieldValidationException();
        }

        //Validate first field of IPv6 address
        isValidIPv6(literalSubAddr, token);

        value = value.add(new BigInteger(token, Constants.BASE16));
        // Counts the fields left after the first. The loop checks the current token and then
        // advances, so afterwards token holds the last field, which is checked below.
        fieldCount = st.countTokens();
        for (int i=0; i<fieldCount; i++)
        {
            try
            {
                literalSubAddr = Integer.parseInt(token, Constants.BASE16);  //Test to assure field[i] is valid number
            }
            catch (NumberFormatException e)
            {
                throw new TextFieldValidationException();
            }

            isValidIPv6(literalSubAddr, token);

            value = value.add(new BigInteger(token, Constants.BASE16));
            token = st.nextToken();
        }
        
        // it can have IPv4 address dotted decimal notation at the last This makes sense because of interoperating  
        // between IPv6 and IPv4 addresses regardless of the address being sequential bit strings. 
        // In particular, such addresses are frequent in connected networks currently migrating from IPv4 to IPv6.
        // token will be the last token here
        if (token.length() <= 3)   // short last field: must be a plain hex value
        {
            try
            {
                Integer.parseInt(token, Constants.BASE16);
            }
            catch (NumberFormatException e)
            {
                throw new TextFieldValidationException();
            }
            return BYTES_IN_IPV6;
        }
        
        // A last field of four or more characters may be hex or dotted IPv4, so its version
        // decides how it is checked.
        int ipVer = Utilities.determineIPVersion(token);
        int sl = 0;
        int ll = 0;
        switch(ipVer)
        {
        	
        case 4: // IPv4
        	
	         if (addr_str.charAt(addr_str.length() - 1) == ':') //address ends in ':' case
	         {
                throw new TextFieldValidationException();
	         }
	      
	         // The field count returned is ignored here, so a partial embedded IPv4 such as
	         // "::1.2" passes.
	         validateHelperIPv4(token);
        	break;
        	
        case 6: // IPv6
            try
            {
            	 sl = Integer.parseInt(token, Constants.BASE16);
            }
            catch (NumberFormatException e)
            {
                throw new TextFieldValidationException();
            }

            //Check each field
            isValidIPv6(sl, token);
            if (st.hasMoreTokens())
            {
               try
               {
            	   ll = Integer.parseInt(st.nextToken(), Constants.BASE16);
               }
               catch (NumberFormatException e)
               {
                throw new TextFieldValidationException();
               }
               isValidIPv6(ll, token);
            }
        	break;
        	
        case 0: // version not determined
        	
        	// If the other address field holds IPv4, this whole input is checked as IPv4 instead.
        	if (otherField != null && (Utilities.determineIPVersion(otherField.getText()) == 4) ) // dotted decimal notation
            {
                // this input is for ipv4 frame
                validateHelperIPv4(addr_str);
            }
            else // IPv6
            {
                try
                {
                	sl = Integer.parseInt(token, Constants.BASE16);
                }
                catch (NumberFormatException e)
                {
                    throw new TextFieldValidationException();
                }
                isValidIPv6(sl,token);
            }
        	break;
        	
        default:
        	
        	throw new TextFieldValidationException();
        }

        return BYTES_IN_IPV6;
    }

    /**
     * Throws TextFieldValidationException when data is not an acceptable full or partial address.
     * An undetermined version goes to the IPv6 check.
     */
    public void validate(String data) throws Exception
    {
        int ipver = Utilities.determineIPVersion(data);

        switch(ipver)
        {
        case 0: // version not determined
            validateHelperIPv6(data);
            break;
        // An empty other field, or one holding "?", does not constrain the version of this one.
        case 4: // IPv4
            //both fields must use the same IP version unless one is undetermined
            if(otherField != null && otherField.getText().length() != 0 && otherField.getText().compareTo("?") != 0 && 
                    Utilities.determineIPVersion(otherField.getText()) != 4 && Utilities.determineIPVersion(otherField.getText()) != 0)
            {
                throw new TextFieldValidationException();
            }
            validateHelperIPv4(data);
            break;
        case 6: // IPv6
            //both fields must use the same IP version unless one is undetermined
            if(otherField != null && otherField.getText().length() != 0 && otherField.getText().compareTo("?") != 0 && 
                    Utilities.determineIPVersion(otherField.getText()) != 6 && Utilities.determineIPVersion(otherField.getText()) != 0)
            {
                throw new TextFieldValidationException();
            }
            validateHelperIPv6(data);
            break;
        default:
            throw new TextFieldValidationException();
        }        
    }

    /**
     * Any exception or undetermined version gives INCOMPLETE_ADDRESS. This method never returns
     * ADDRESS_NOT_ACCEPTED_BY_PAGENT.
     */
    public int checkCompleteness(String addr_str) 
    {
        int result = 0, ipver;
        try
        {
            ipver = Utilities.determineIPVersion(addr_str);
            switch(ipver)
            {
            case 4:
                result = checkCompletenessIPv4(addr_str);
                break;
            case 6:
                result = checkCompletenessIPv6(addr_str);
                break;
            default:
                return INCOMPLETE_ADDRESS;
            }
        }
        catch(Exception e)
        {
            return INCOMPLETE_ADDRESS;
        }
        return result;
    }
    
    public int checkCompletenessIPv6(String addr_str)
    {        
        try
        {
            // For text that is not an IP literal, getByName attempts a host name lookup. Failure
            // maps to INCOMPLETE_ADDRESS.
            InetAddress.getByName(addr_str);
        }
        catch(UnknownHostException e)
        {
            return INCOMPLETE_ADDRESS;
        }
        return OK;
    }
    
    public int checkCompletenessIPv4(String addr_str)
    {
        try
        {
            // Only four fields count as complete, so "10.1.2" returns INCOMPLETE_ADDRESS.
            if (validateHelperIPv4(addr_str) != BYTES_IN_IPV4)
            { //problem: invalid input, not enough numbers in ip address
                return INCOMPLETE_ADDRESS;
            }
        }
        catch(Exception e)
        {
            return INCOMPLETE_ADDRESS;
        }
        return OK;
    }
    
    /**
     * Normalises field text, e.g. leading zeros. Returns null when the version is neither 4 nor 6.
     */
    public String finalCorrection(String data)
    {
        int ipver = Utilities.determineIPVersion(data);
        switch(ipver)
        {
        case 6:
            return finalCorrectionIPv6Helper(data);
        case 4:
            return finalCorrectionIPv4Helper(data);
        }
        return null;
    }
    
    /**
     * "00A0::0001" becomes "a0::1", since toHexString drops leading zeros and writes lowercase.
     * The last token is held back and handled after the loop because it may be dotted IPv4.
     */
    private String finalCorrectionIPv6Helper(String data)
    {
        String corrected_address = "";
        int hex_digit;
        if(data == null) return data;
        StringTokenizer tokenizer = new StringTokenizer(data, Constants.IPV6_DELIMITER_S, true);
        String temp = tokenizer.nextToken();
        while(tokenizer.hasMoreTokens())
        {
            if(temp.equals(Constants.IPV6_DELIMITER_S))
                corrected_address = corrected_address + temp;
            else
            {
                hex_digit = Integer.parseInt(temp, Constants.BASE16);
                corrected_address = corrected_address + Integer.toHexString(hex_digit);                
            }
            temp = tokenizer.nextToken();
        }
        if(temp.equals(Constants.IPV6_DELIMITER_S))
            corrected_address = corrected_address + temp;
        else
        switch(Utilities.determineIPVersion(temp))
        {
        case 4: //it's an ipv4: inside an ipv6 address
            corrected_address = corrected_address + finalCorrectionIPv4Helper(temp);
            break;
        case 6:
            hex_digit = Integer.parseInt(temp, Constants.BASE16);
            corrected_address = corrected_address + Integer.toHexString(hex_digit);
            break;
        }
        return corrected_address;
    }
    
    private String finalCorrectionIPv4Helper(String data)
    {
        int one_byte;
        String corrected_address = "";
        StringTokenizer tokenizer = new StringTokenizer(data, Constants.IPV4_DELIMITER_S, true);
        while(tokenizer.hasMoreTokens())
        {
            String temp = tokenizer.nextToken();
            if(temp.equals(Constants.IPV4_DELIMITER_S))
                corrected_address = corrected_address + temp;
            else
            {
                one_byte = new Integer(temp).intValue();
                corrected_address = corrected_address + one_byte;
            }
        }    
        return corrected_address;
    }
    
    /**
     * mask is the field text. More than 4 hex digits is rejected even when the value fits, e.g.
     * "00001".
     */
    private static void isValidIPv6(int address, String mask) throws Exception
    {
    	if (address < MIN_IPV6_SUBADDR) 
    	{
    		throw new TextFieldValidationException();
    	}
        if ( (address == 0) && (mask.length() > 4))
        	throw new TextFieldValidationException();
        
        if (mask.length() > 4)
        {
        	throw new TextFieldValidationException(); 
        }
        if ( (address > MAX_IPV6_SUBADDR) || (address < MIN_IPV6_SUBADDR))
        {
            throw new TextFieldValidationException();
        }
    }
}
