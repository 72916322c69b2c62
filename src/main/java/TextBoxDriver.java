import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

class TextBoxDriver extends DefaultStyledDocument implements DataDriver {

	private String TAG = "fill_this";

	private Validator validator;

	private String text;

	private String defaultText;

	private JTextField textField;

	private boolean switchOff;

	private ChangeUpdator changeUpdator;

	TextBoxDriver(String fieldName, String defaultValue, Validator validation)
	{
		this(fieldName, defaultValue, validation, new ChangeUpdator());
	}

	TextBoxDriver(String fieldName, String defaultValue, Validator validation,
			ChangeUpdator uP)
	{
		// fieldName is the XML element name read by populate and written by ConvertXML.
		TAG = fieldName;
		defaultText = defaultValue;
		text = defaultText;
		textField = null;
		validator = validation;

		changeUpdator=uP;
		// Stays true while the field constructor inserts the default text, so that insert is
		// neither validated nor reported as a change.
		switchOff = true;

	}

	private void setOwner(JTextField owner)
	{
		// attach the field and start validating edits
		textField = owner;
		// setText runs before switchOff is cleared, so loading the field is not validated.
		textField.setText(text);
		switchOff = false;
	}

	public String getDefaultValue()
	{
		return defaultText;
	}
	/**
	 * createTextField
	 * 
	 * Creates the text field backed by this document, or returns the existing one
	 * @return
	 */
	public JTextField createTextField(String helpID)
	{
		// Only the first call builds a field. Later calls return that field and ignore the new
		// help ID.
		if (textField == null)
		{
			JTextField newField = new TQOSTextField(this, getDefaultValue(), 10,helpID);
			this.setOwner(newField);
			newField.selectAll();		
			return newField;
		} else
		{
			return textField;
		}
	}
	/**
	 * createTextField
	 * 
	 * Creates the text field backed by this document, or returns the existing one
	 * @return
	 */
	public JTextField createTextField(JLabel textFieldLabel)
	{
		if (textField == null)
		{
			JTextField newField = new TQOSTextField(this, getDefaultValue(), 10,textFieldLabel);
			this.setOwner(newField);
			newField.selectAll();		
			return newField;
		} else
		{
			return textField;
		}
	}
	/**
	 * createPasswordField
	 * 
	 * Creates the password field backed by this document, or returns the existing one
	 * @return
	 */
	public JPasswordField createPasswordField(String helpID)
	{
		if (textField == null)
		{
			JPasswordField newField = new TQOSPasswordField(this, getDefaultValue(), 10,helpID);
			this.setOwner(newField);
			newField.selectAll();		
			return newField;
		} else
		{
			// Throws ClassCastException if the first field built was a plain text field.
			return (JPasswordField)textField;
		}
	} //createPasswordField(String helpID)
	/**
	 * createPasswordField
	 * 
	 * Creates the password field backed by this document, or returns the existing one
	 * @return
	 */
	public JPasswordField createPasswordField(JLabel textFieldLabel)
	{
		if (textField == null)
		{
			JPasswordField newField = new TQOSPasswordField(this, getDefaultValue(), 10,textFieldLabel);
			this.setOwner(newField);
			newField.selectAll();		
			return newField;
		} else
		{
			return (JPasswordField)textField;
		}
	} //createPasswordField(JLabel textFieldLabel)
	/**
	 * insertString
	 * Check to make sure that the string being inserted doesn't break the propreties.
	 * 
	 * @param where
	 * @param str
	 * @param attr
	 * @throws BadLocationException
	 */
	public void insertString(int where, String str, AttributeSet attr)
			throws BadLocationException
	{
		if (switchOff)
		{
			super.insertString(where, str, attr);
			return;
		}// if (switchOff)

		// Check with the intermediate state, see if it's valid
		String intermediateState = text.substring(0, where)
				+ str + text.substring(where);

		// A rejected insert leaves both the document and text unchanged.
		if (validate(intermediateState))
		{

			super.insertString(where, str, attr);
			// changed() fires before text is updated, so getValue called from it still returns the
			// previous value.
			changeUpdator.changed();
			text = intermediateState;
		} // if (validate(intermediateState))
	} //insertString(int where, String str, AttributeSet attr)

	/**
	 * remove
	 * 
	 * Remove a substring and check to make sure that the final string is
	 * valid
	 * 
	 * @param offset
	 * @param length
	 * @throws BadLocationException
	 */
	public void remove(int offset, int length) throws BadLocationException
	{
		if (switchOff)
		{
			super.remove(offset, length);
			return;
		} // if (switchOff)

		// Check with the intermediate state, see if it's valid
		String intermediateState = text.substring(0, offset)
				+ text.substring(offset + length);

		// An empty result is always accepted without validation, so a field can be cleared even
		// when the validator rejects "".
		if (intermediateState.equals(""))
		{
			text = "";
			super.remove(offset, length);
			changeUpdator.changed();
		} else if (validate(intermediateState))
		{
			super.remove(offset, length);
			changeUpdator.changed();
			text = intermediateState;
		} // if (validate(intermediateState))
	} //remove(int offset, int length) throws BadLocationException

	/**
	 * validate
	 * Validate the string
	 * @param value
	 * @return (boolean)(true - everything okay), (false - invalid)
	 */
	private boolean validate(String value)
	{
		// Are we valid with the intermediate state?

		try
		{
			// TextFieldValidationException rejects silently. Any other exception also shows an
			// error dialog naming the value, once for every rejected edit.
			validator.validate(value);
			return true;
		} catch (TextFieldValidationException inlineValidationX)
		{
			return false;
		} catch (Exception invalidValue)
		{
			JOptionPane.showMessageDialog(TQOSGlobals.mainFrame,
					"[" + value + "] is not a valid value. "
							+ invalidValue.getMessage(), "Invalid value",
					JOptionPane.ERROR_MESSAGE);
			return false;
		} //catch (Exception invalidValue)
	} //validate(String value)

	/**
	 * populate
	 * The value in text boxes is being loaded from xml file 
	 * @param parent
	 */
	public void populate(TXElement parent)
	{

		TXElement fieldNode = parent.getElementNamed(TAG);

		// A missing element leaves the current value as it is.
		if (fieldNode == null)
		{
			return;
		}
		String nodeVal = fieldNode.getText();

		// An empty stored value is accepted without validation, the same as clearing the field.
		if ((nodeVal.equals("")) || (validate(nodeVal)))
		{ 
			if (!switchOff)
			{
				// Raised so the remove and insert inside setText skip validation and change
				// notification.
				switchOff = true;
				textField.setText(nodeVal);
				switchOff = false;
			}
			// Update the current string value as well
			text = nodeVal;
			
		}

	} //populate(TXElement parent)

	public void ConvertXML(TXDocument newDoc, TXElement me)
	{
		// Writes nothing if either argument is null.
		if (newDoc == null || me == null)
			return;
		XMLHelperFunctions.appendTextNode(newDoc, me, TAG, getValue());
	}

	protected String getValue()
	{
		// Trimmed, so " 42 " is saved as "42".
		return text.trim();
	}// public String getValue()

}
