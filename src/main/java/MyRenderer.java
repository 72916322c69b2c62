/*
 * Tree cell renderer that picks a node's icon from its label text. Section headings such as the
 * policy rules and the LDAP or performance entries get a blue dot. Condition sets, actions,
 * validity periods and keyword sets get a red dot, and the "All ... Sets", time range and time
 * mask lists get a black square. Labels it does not know keep the default icon set by the parent
 * class.
 */
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class MyRenderer extends DefaultTreeCellRenderer
{
   /**
    * The three icons are loaded once per renderer from resources beside the class and shared by
    * every cell.
    */
   ImageIcon policyIcon = new ImageIcon( 
           getClass().getResource("blueDot.gif") );
   ImageIcon secondaryIcon = new ImageIcon(
           getClass().getResource("redDot.gif"));
   ImageIcon leafIcon = new ImageIcon(
           getClass().getResource("blackSquare.gif"));

   public MyRenderer()
   {
       super();
   }

   public Component getTreeCellRendererComponent(
      JTree tree,
      Object value,
      boolean sel,
      boolean expanded,
      boolean leaf,
      int row,
      boolean hasFocus)
   {

      // The parent call resets text, colours and the default icon first, so a cell whose label
      // matches nothing below does not keep an icon chosen for an earlier row.
      super.getTreeCellRendererComponent(
         tree, value, sel,
         expanded, leaf, row,
         hasFocus);
      // Each node must be a DefaultMutableTreeNode whose user object is a non-null String; any
      // other value fails at the cast or the comparison.
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
      String s = (String) node.getUserObject();


      if ( s.compareTo( "LDAP Configuration" ) == 0 )
         setIcon( policyIcon );
      else if ( s.equals( "QoS Manager LDAP Information" ) || s.equals("PAGENT LDAP Information"))
         setIcon( policyIcon );
      else if ( s.equals( "Performance Monitor" ) || 
		s.equals( "Performance Collection" ) || 
		s.equals( "Subnet Priority" ) || 
		s.equals( "TCP Images" ) )
         setIcon( policyIcon );
      else if ( s.compareTo( "QoS Policy Rules" ) == 0 )
         setIcon( policyIcon );
      else if ( s.compareTo( "QoS Condition Sets" ) == 0 )
         setIcon( secondaryIcon );
      else if ( s.compareTo( "QoS Actions" ) == 0 )
         setIcon( secondaryIcon );
      else if ( s.compareTo( "All Validity Periods" ) == 0 )
         setIcon( secondaryIcon );
      else if ( s.compareTo( "All Rule Keyword Sets" ) == 0 )
         setIcon( secondaryIcon );
      else if ( s.compareTo( "All Server Sets" ) == 0 )
         setIcon( leafIcon );
      else if ( s.compareTo( "All Client Sets" ) == 0 )
         setIcon( leafIcon );
      else if ( s.compareTo( "All Application Sets" ) == 0 )
         setIcon( leafIcon );
      else if ( s.compareTo( "All Protocol Sets" ) == 0 )
         setIcon( leafIcon );
      else if ( s.compareTo( "All Time Ranges" ) == 0 )
         setIcon( leafIcon );
      else if ( s.compareTo( "All Time Masks" ) == 0 )
         setIcon( leafIcon );
      else if ( s.compareTo( "All Outbound Interface Address Sets" ) == 0 )
         setIcon( leafIcon );

      else if ( s.compareTo( "All Outbound Sysplex Address Sets" ) == 0 )
         setIcon( leafIcon );


      // One label component is reused to paint every cell, which is why the icon has to be set
      // again on each call.
      return this;
   }

}
