/*
 * Dialog for adding or changing one policy rule keyword. A PolicyRuleKeywordsDriver holds the
 * keyword rows, and a PolicyRuleKeywordsPanel displays them. The constructor sets up a
 * TextBoxDriver with a length validator, either empty for a new keyword or prefilled from the
 * driver's selected row, and then shows itself. commitValues refuses empty text and refuses
 * additions to a full list. It then passes the text to the driver's addRow or changeRow and
 * highlights the returned row, reporting an already-existing keyword when the driver returns -11.
 */
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditPolicyRuleKeywordsDialog extends AddDialog
{
    private TextBoxDriver textDriver;
    private PolicyRuleKeywordsPanel view;
    private int row;
    private PolicyRuleKeywordsDriver dataDriver;
    private final static int MAX_KEYWORD_LENGTH = 128;

    /**
     * Rejects text longer than MAX_KEYWORD_LENGTH by throwing TextFieldValidationException; 128
     * characters pass and 129 fail.
     */
    class PolicyRuleKeywordValidator implements Validator 
    {
        public void validate(String data) throws Exception 
        {
            if (data.length() > MAX_KEYWORD_LENGTH) 
            {
                throw new TextFieldValidationException();
            }
        }
    }

    /**
     * Thrown only from commitValues when the driver returns -11, and caught there to show the
     * already-exists error.
     */
    private static class EditPolicyRuleKeywordsInvalidDataException extends Exception
    {
        private final EditPolicyRuleKeywordsDialog owner;
        private EditPolicyRuleKeywordsInvalidDataException(EditPolicyRuleKeywordsDialog owner)
        {
            this.owner = owner;
        }
    }
    
    
    EditPolicyRuleKeywordsDialog(JFrame parent,
			PolicyRuleKeywordsDriver dataDriver,
			PolicyRuleKeywordsPanel view,
			int row)
    {
        super(parent, "Policy rule keyword");
 	this.dataDriver = dataDriver;
        this.row = row;
        this.view = view;
        if(row == -1)
        {
            textDriver = new TextBoxDriver("noXML",
                                       "",
                                       new PolicyRuleKeywordValidator(),
                                       new NullUpdator());
            addContents(1);
        }
        else
        {
           // The edit text comes from the driver's selected index rather than from the row
           // argument, so the caller must have that row selected.
           textDriver = new TextBoxDriver("noXML",
                                       (String)dataDriver.getValueAt(dataDriver.getSelectedIndex(),0),
                                       new PolicyRuleKeywordValidator(),
                                       new NullUpdator());
            addContents(2);
        }
        show();
    }

    protected JPanel getContentPanel()
    {
        JLabel label;
        JPanel panel = new JPanel();
        panel.add(label = Helpers.createLabel("Policy Rule Keyword", "LDAP Configuration"));
        JTextField field = textDriver.createTextField(label);
        field.setColumns(20);
        panel.add(field);
        return panel;
    }
  
    protected boolean commitValues()
    {
       int value;
       String toolone;
       toolone = textDriver.getValue();
       // Empty text fails the commit without showing any message.
       if(toolone.equals(""))
           return false;
       // Only additions are blocked by a full driver; changing an existing keyword is still
       // allowed.
       if(row == -1 && dataDriver.isFull())
       {
           TQOSDialogs.showError(this,
                                  "No more Policy rule keywords can be entered. The maximum limit (8) has been reached.",
                                  "Records full");
           return false;
       }
       try
       {
           if(row == -1)
           {
               // The last row is selected before addRow is called with after; when the driver has
               // no rows, the index passed is -1.
               dataDriver.setSelectedIndex(dataDriver.getRowCount() - 1);
               switch (value = dataDriver.addRow( toolone, "after"))
               {
               case -11:
                   throw new EditPolicyRuleKeywordsInvalidDataException(this);
               default:
                   // Any result other than -11 is taken as the row to highlight; if this addition
                   // filled the list, the view is told through maxDataFilled.
                   view.highlight(value);
                   if(dataDriver.isFull())
                       view.maxDataFilled();
               }
           }
           else
           {
               switch (value = dataDriver.changeRow(toolone, row))
               {
               case -11:
                   throw new EditPolicyRuleKeywordsInvalidDataException(this);
               default:
                   view.highlight(value);
               }
           }
           return true;
       }
       catch(EditPolicyRuleKeywordsInvalidDataException pxide)
       {
           TQOSDialogs.showError(this,
			      "The policy rule keyword already exists",
			      "Error");
           return false;
       }
    }
}
