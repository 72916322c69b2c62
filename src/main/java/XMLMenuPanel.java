/*
 * Builds a navigation tree in a Swing panel and forwards each selection to a MyMenuSelector. The
 * constructor calls CreateNodes to build a fixed hierarchy under a root labelled zQoS. It then
 * expands every row, allows single selection and wraps the tree in a scroll pane. valueChanged
 * checks TQOSGlobals.continueUpdating before each change, then either restores the previous
 * selection or passes the selected node's label to the selector.
 */
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

class XMLMenuPanel extends JPanel implements TreeSelectionListener
{
	JTree tree;
	MyMenuSelector selector;

	XMLMenuPanel(XMLTableList tlist, MyMenuSelector s, String selected)
	{
		super();
		final DefaultMutableTreeNode root = new DefaultMutableTreeNode("zQoS");
		CreateNodes(tlist, root);
		tree = new JTree(root);


		   TQOSGlobals.helpWrapper.setHelpID(tree, "tree");

			/*
		 	* Change the renderer to something more interesting.
		 	*/
		tree.setCellRenderer( new MyRenderer());
		// This selection is made before the listener is attached, so it triggers no callback.
		tree.addSelectionInterval(1,1);
		// getRowCount is re-read on each pass and grows as rows expand, so children shown by
		// expanding one row are expanded on later passes and the whole tree opens; with the root
		// at row 0, its three categories occupy rows 1 to 3 and each is expanded in turn.
		for (int i=0;i<tree.getRowCount() ; i++)
			tree.expandRow(i);
		tree.putClientProperty("JTree.lineStyle", "Angled");

		TreeSelectionModel tm = tree.getSelectionModel();
		tm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		tree.addTreeSelectionListener(this);
		TQOSScrollPane treeView = new TQOSScrollPane(tree);
		selector = s;
		//Add the scroll pane to this Panel.
		setPreferredSize(new Dimension(CombinedOptions.L_W, CombinedOptions.L_H));
		setBorder(BorderFactory.createRaisedBevelBorder());
		setLayout(new GridLayout(1,1));
		add(treeView);

		// Selecting the root after the listener and selector are in place fires valueChanged,
		// which sends zQoS to the selector unless continueUpdating returns 0.
		tree.setSelectionInterval(0,0);

	}
	//Required by TreeSelectionListener interface.
public void valueChanged(TreeSelectionEvent e) {
		// A result of 0 vetoes the change: the listener is detached while the old lead path is
		// restored so the restore does not re-enter this method, then reattached.
		if (TQOSGlobals.continueUpdating() == 0) {
			tree.removeTreeSelectionListener(this);
			tree.setSelectionPath(e.getOldLeadSelectionPath());
			tree.addTreeSelectionListener(this);
			return;
		}

		DefaultMutableTreeNode node = (DefaultMutableTreeNode)
					   tree.getLastSelectedPathComponent();
	
		if (node == null) //Nothing is selected.	
	  		return;

		// Every node's user object is the String label given in CreateNodes, so the cast holds.
		String key = (String) node.getUserObject();
		
		// key is zQoS, Work with LDAP Configuration, Work with QoS Policy Rules --> pass to selector directly
		if ( (key.compareTo("zQoS") == 0) || 
			   (key.compareTo("Work with LDAP Configuration") == 0) || 
			   (key.compareTo("Work with QoS Policy Rules") == 0)
			) {	  
			// These three labels reach the selector and return here; all other labels go through
			// the null check below and are sent the same way.
			selector.Selected(key);
			return;	
		} 	
			
		if (null != selector) {
			key = (String) node.getUserObject();
			selector.Selected(key);
		}
	}
	
	/**
	 * Builds a fixed tree of three categories; the only label taken from tlist is the first
	 * category name, which heads the policy-rule book. A false second argument makes a node one
	 * that does not allow children.
	 */
	void CreateNodes(XMLTableList tlist, DefaultMutableTreeNode root) {
		DefaultMutableTreeNode category = null;
		DefaultMutableTreeNode book = null;
		DefaultMutableTreeNode leaf = null;
		DefaultMutableTreeNode entry = null;
		DefaultMutableTreeNode automodetitle = null;
		DefaultMutableTreeNode manualmodetitle = null;

		String[] categories = tlist.GetCategories();
		String tm = null;
		XMLTable t = null;
		int[] cc = tlist.GetCategoryCount();
		String[] atitles = tlist.GetTitles();
		int t_p = 0;
		String title = null;
		int t_i =0;

		category = new DefaultMutableTreeNode("Work with LDAP Configuration");
		root.add(category);	
		entry = new DefaultMutableTreeNode("QoS Manager LDAP Information", false);
		category.add(entry);
		entry = new DefaultMutableTreeNode("PAGENT LDAP Information", false);
		category.add(entry);

		category = new DefaultMutableTreeNode("Work with z/OS Host");
		root.add(category);	
		entry = new DefaultMutableTreeNode("Performance Monitor", false);
		category.add(entry);

		entry = new DefaultMutableTreeNode("Performance Collection", false);
		category.add(entry);
		entry = new DefaultMutableTreeNode("Subnet Priority", false);
		category.add(entry);
		entry = new DefaultMutableTreeNode("TCP Images", false);
		category.add(entry);
		
		// GetCategories must return at least one entry, or this index throws.
		category = new DefaultMutableTreeNode(categories[0]);
		root.add(category);	
		book = new DefaultMutableTreeNode("QoS Policy Rules", true);
		category.add(book);
			
		{ 
			// Condition sets, actions and validity periods sit under the rules book as expandable
			// entries; the keyword-set leaf is added directly to the book last.
			entry = new DefaultMutableTreeNode("QoS Condition Sets", true);	
			book.add(entry);
			
			leaf = new DefaultMutableTreeNode("All Server Sets", true);
			entry.add(leaf);
			leaf = new DefaultMutableTreeNode("All Client Sets", false);
			entry.add(leaf);
			leaf = new DefaultMutableTreeNode("All Application Sets", false);
			entry.add(leaf);
			leaf = new DefaultMutableTreeNode("All Protocol Sets", false);
			entry.add(leaf);
			leaf = new DefaultMutableTreeNode("All Outbound Interface Address Sets", false);
			entry.add(leaf);
		}
		{ 
			entry = new DefaultMutableTreeNode("QoS Actions", true);	
			book.add(entry);					
			leaf = new DefaultMutableTreeNode("All Outbound Sysplex Address Sets", false);
			entry.add(leaf);
		}
		{ 
			entry = new DefaultMutableTreeNode("All Validity Periods", true);	
			book.add(entry);					
			leaf = new DefaultMutableTreeNode("All Time Ranges", false);
			entry.add(leaf);
			leaf = new DefaultMutableTreeNode("All Time Masks", false);
			entry.add(leaf);
		}
		entry = new DefaultMutableTreeNode("All Rule Keyword Sets", false);	
		book.add(entry);	
	}
}
