/*
 * Keeps the policy role list in the inherited data vector and also serves it as a ComboBoxModel
 * whose selected item follows the inherited selected index.
 */
import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

class PolicyRolesDriver extends ListDataDriver
	implements ComboBoxModel
{
	static private String TAG = "policy_roles";
	static private String INNER_TAG = "role";

	static private String NAME = "<html><u>Policy Roles";

	static private String defaults[] = {"Role1","&&\"quoted role2\""};

	public String[] getPolicyRoles(){
	   String[]  vals = {"es"};
	   return vals;
	}
   

	public PolicyRolesDriver()
	{
		super(TAG, NAME, INNER_TAG, defaults);
	}

//////////////////////////////////////////////////////////////////////////
// ComboBoxModel interface

	public Object getSelectedItem()
	 {
		 return data.elementAt(getSelectedIndex());
	 }

	public void setSelectedItem(Object obj)
	{
		 // An object not in the list gives indexOf -1, which is passed on as the selected index.
		 setSelectedIndex(data.indexOf(obj));
	}

	/**
	 * Listener registration does nothing, so a combo box using this model is never told of list
	 * changes.
	 */
	public void addListDataListener(ListDataListener l) { }

	public Object getElementAt(int index)
	{
		return data.elementAt(index);
	}

	public int getSize()
	{
		return data.size();
	}

	public void removeListDataListener(ListDataListener l) { }
}
