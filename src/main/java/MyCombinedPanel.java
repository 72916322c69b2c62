/*
 * Builds the application's main panel: a header image, a row holding the menu bar and a help
 * button, and a tabbed pane whose single tab edits high-level policy tables loaded from an XML
 * file. File-menu commands reach actionPerformed, which dispatches on the clicked item's text to
 * the new, open, save, export, LDAP and exit routines. Those routines share the current panel in
 * panel[0], its file path in ActiveFiles[0], and the global TQOSGlobals.fileChanged flag, and any
 * action that would drop edits first passes through checkChanges. Other code can plug in an Edit
 * menu through setMenu and clearMenu, which rebuild the whole menu bar.
 */
import com.ibm.watson.policy.ldap.LDAPEnv;
import com.ibm.watson.policy.util.Parameters;
import com.ibm.watson.policy.util.Parser;
import com.ibm.watson.policy.util.TXDocument;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLClassLoader;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MyCombinedPanel extends JPanel  implements ActionListener, TQOSMenuUpdator {
    JFrame       parent;
    CombinedOptions        options;
    JTabbedPane  tabbedPane;
    /**
     * chooser1 serves Save As and offers the conf, ldif and xml formats; chooser2 serves Open and
     * Save and offers only XML.
     */
    JFileChooser chooser1;      
    JFileChooser chooser2;      
    PanelAction []           panel;
    String []                ActiveFiles;
    LDAPEnv                  ldapenv = null; 
    String                   ldifFile;

    JMenuBar menubar;
    JPanel menuPanel;
    /**
     * Tracks the component now sitting in menuPanel's centre, so reDrawMenues knows what to remove
     * before adding a rebuilt bar.
     */
    JComponent menuComp;

    /**
     * Supplied from outside through setMenu; null means the bar is built without an Edit menu.
     */
    private JMenu editMenu;

    public MyCombinedPanel( JFrame parent, CombinedOptions options )
    {
        super();
        this.parent = parent;
        this.options = options;
        // Only index 0 of panel and of ActiveFiles is read or written in this file.
        panel = new PanelAction[2];
        ActiveFiles = new String[5];
        tabbedPane = new JTabbedPane();

        JButton helpButton = new JButton( new ImageIcon(getClass().getResource("help.gif")));
        helpButton.setMargin( new Insets(0,0,0,0) );
        // This must run before CreateMenu below, because createHelpMenu wires its items through
        // TQOSGlobals.helpWrapper.
        TQOSGlobals.helpWrapper = new HelpWrapper( helpButton );
        
        // Besides returning the panel, this fills panel[0] and ActiveFiles[0], which the save and
        // export commands read later.
        PanelAction p = CreateHighLevelPanel( options.GetHighLevelFile() );
        tabbedPane.addTab("Policy Information", null, (Component) p,
                          "Policy rules, conditions and actions");

        tabbedPane.setSelectedIndex(0);

        JMenuBar bar = CreateMenu();

        menuPanel = new JPanel( new BorderLayout() );
        menuPanel.add( menuComp=bar, BorderLayout.CENTER );

        menuPanel.add( helpButton, BorderLayout.EAST );

        chooser1 = CreateFileChooser1();
        chooser2 = CreateFileChooser2();

        tabbedPane.addChangeListener( new ChangeListener() {
                public void stateChanged( ChangeEvent event )
                {
                }
            } );


        this.setLayout(new GridBagLayout());
        GridBagConstraints c;
        c = new GridBagConstraints();

        // With REMAINDER as the width, every component added with these constraints takes a whole
        // row, so the header, the menu row and the tabs stack top to bottom, stretched
        // horizontally.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0d;
        c.fill=GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST; 

        this.add( new JLabel( new ImageIcon( getClass().getResource("header.gif") ) ), c );
        this.add( menuPanel, c );
        this.add(tabbedPane,c);

    }

    public void reDrawMenues()
    {
        // The old bar has to be removed first, or the centre slot of the BorderLayout would be
        // replaced while the field still pointed at the old component.
        menuPanel.remove( menuComp );
        menubar = CreateMenu();
        menuPanel.add( menuComp=menubar, BorderLayout.CENTER );
        // Swing does not re-lay out a container after add or remove on its own; without these
        // calls the new bar would not appear until something else forced a repaint.
        menuPanel.revalidate();
        menuPanel.repaint();
    }

    private JFileChooser CreateFileChooser1()
    {
        JFileChooser fc = new JFileChooser();
        fc.addChoosableFileFilter(new ExampleFileFilter( "conf", "Pagent LDAP configuration files"));
        fc.addChoosableFileFilter(new ExampleFileFilter( "ldif", "LDAP definition files"));
        fc.addChoosableFileFilter(new ExampleFileFilter( "xml", "XML Files"));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileViewExtension v = new FileViewExtension();
        v.addExtension( ".XML", "XML Data file", "xml.jpg" );
        v.addExtension( ".LDIF", "LDAP definition file", "ldif.jpg" );
        v.addExtension( ".CONF", "Pagent LDAP configuration file", "conf.jpg" );
        fc.setFileView( v );
        // With the accept-all filter gone, getFileFilter returns one of the ExampleFileFilters
        // added above, and the casts in OpenFile, SaveFile and SaveAsFile depend on that.
        fc.removeChoosableFileFilter( fc.getAcceptAllFileFilter() );
        return fc;
    }

    private JFileChooser CreateFileChooser2()
    {
        JFileChooser fc = new JFileChooser();
        fc.addChoosableFileFilter(new ExampleFileFilter( "xml", "XML Files"));
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        FileViewExtension v = new FileViewExtension();
        v.addExtension( ".XML", "XML Data file", "xml.jpg" );
        fc.setFileView( v );
        fc.removeChoosableFileFilter( fc.getAcceptAllFileFilter() );
        return fc;
    }

    /**
     * Parses the named file into a document, or returns null after warning the user when the file
     * cannot be found; the stream is closed in every case.
     */
    private TXDocument ReadFile( String filename )
    {
        TXDocument document = null;
        InputStream f = null;
        try 
        {
            f = new FileInputStream( filename );
            Parser parser = new Parser( filename );     
            // Files without an XML declaration are parsed without a warning.
            parser.setWarningNoXMLDecl(false);
            document = parser.readStream( f );
        }
        catch ( FileNotFoundException e )
        {
            // The caller treats the null result as "no data" and builds empty tables.
            JOptionPane.showMessageDialog(parent,
                              "File "+filename+"not found!!\r\nTables will be empty",
                              "File Not Found warning",
                              JOptionPane.WARNING_MESSAGE );
        }
        finally
        {
            if ( f != null ) try { f.close(); } catch ( IOException e ) {}
        }
        return document;
    }

    /**
     * The preferred panel size is the left and right areas from CombinedOptions added together,
     * plus margins of 100 wide and 50 high.
     */
    static int PWIDTH = CombinedOptions.L_W + CombinedOptions.R_W + 100;
    static int PHEIGHT = CombinedOptions.L_H + CombinedOptions.R_H + 50;

    /**
     * Builds a fresh table list and XMLPanel and makes it the current panel; a null filename, as
     * used by New, yields empty tables.
     */
    private PanelAction CreateHighLevelPanel( String filename )
    {
        TXDocument document = null;
        HighLevelTableList tl = new HighLevelTableList();
        if ( filename != null ) {
            document = ReadFile( filename );
            if ( document != null ) { 
                try {
                    // On a parse error the user is warned but the panel is still built, holding
                    // whatever populate had filled before it failed.
                    tl.populate( document );
                }
                catch ( GUIException e )
                {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(parent,
                                                  "File "+filename+" has errors::" + e.toString(),
                                                  "Parsing Errors warning",
                                                  JOptionPane.WARNING_MESSAGE );
                }
            }
        }
        XMLPanel ap = new XMLPanel( parent, tl, "HighLevelSLA" );
        panel[0] = ap;
        // A null path here makes the next Save ask for a file name instead of writing silently.
        ActiveFiles[0] = filename;
        // The new tables hold no unsaved changes, whatever the replaced ones held.
        TQOSGlobals.fileChanged = false;
        return ap;
    }    

    private JMenuBar CreateMenu()
    {
        // The menus are added in the order File, then Edit when one is set, then Help.
        JMenuBar menuBar = new JMenuBar();
        menuBar.add( CreateFileMenu() );
        AddEditFileMenu( menuBar );
        menuBar.add( createHelpMenu() );
        return( menuBar );
    }

    private JMenu createHelpMenu()
    {
        JMenu mainMenu = new JMenu("Help");
        mainMenu.setMnemonic( KeyEvent.VK_H );
        JMenuItem subMenu = new JMenuItem( "Help Topics", KeyEvent.VK_H );
        
        // The two help items open their topic through the help wrapper, not through
        // actionPerformed.
        TQOSGlobals.helpWrapper.activateHelpOn( subMenu,
                                         "mainpage" );

        mainMenu.add( subMenu );

        subMenu = new JMenuItem( "Help on Help", KeyEvent.VK_E );
        TQOSGlobals.helpWrapper.activateHelpOn( subMenu,
                                       "abouthelp" );

        mainMenu.add( subMenu );

        mainMenu.addSeparator();

        subMenu = new JMenuItem("About...", KeyEvent.VK_A );
        // About is the only Help item routed to actionPerformed.
        subMenu.addActionListener( this );
        mainMenu.add( subMenu );

        return mainMenu;
    }

    private void AddEditFileMenu( JMenuBar menuBar )
    {
        if ( editMenu != null )
        {
            // Whatever label the supplied menu had, it is shown as Edit with mnemonic E.
            editMenu.setText("Edit");
            editMenu.setMnemonic( KeyEvent.VK_E); 
            menuBar.add( editMenu );
        }
    }
    
    /**
     * The menu bar is rebuilt at once so the new Edit menu appears.
     */
    public void setMenu( JMenu menu )
    {
        editMenu = menu;
        reDrawMenues();
    }

    public void clearMenu()
    {
        editMenu = null;
        reDrawMenues();
    }    

    JMenu CreateFileMenu()
    {
        // Now create the menu..
        JMenu mainMenu = new JMenu("File");
        mainMenu.setMnemonic(KeyEvent.VK_F);
        
        // The item labels double as commands: actionPerformed matches these exact strings, so
        // renaming an item means changing the matching branch there too.
        JMenuItem subMenu = new JMenuItem("New", KeyEvent.VK_N);
        subMenu.addActionListener( this );
        mainMenu.add( subMenu );

        subMenu = new JMenuItem("Open", KeyEvent.VK_O);
        subMenu.addActionListener( this );
        mainMenu.add( subMenu );

        subMenu = new JMenuItem("Save", KeyEvent.VK_S);
        subMenu.addActionListener( this );
        mainMenu.add( subMenu );

        subMenu = new JMenuItem("Save As", KeyEvent.VK_V);
        subMenu.addActionListener( this );
        mainMenu.add( subMenu );

        subMenu = new JMenuItem("Send to LDAP", KeyEvent.VK_L);
        subMenu.addActionListener( this );
        mainMenu.add( subMenu );

        subMenu = new JMenuItem("Exit", KeyEvent.VK_X);
        subMenu.addActionListener( this );
        mainMenu.add( subMenu );

        return mainMenu;
    }

    /**
     * Returns true when the caller may discard the current tables. The code 3 from saveChanges
     * proceeds at once, and 2 saves first and proceeds only if the save cleared fileChanged. Any
     * other code returns false and stops the caller.
     */
    private boolean checkChanges()
    {
        int rc = TQOSGlobals.saveChanges();
        if ( rc == 3 ) return true;
        if ( rc == 2 )
        {
            // If the save dialog is cancelled for an untitled file, fileChanged stays true, so the
            // caller is stopped rather than losing edits.
            SaveFile( panel[0] );
            if ( !TQOSGlobals.fileChanged ) return true;
        }
        return false;
    }

    /**
     * Also reached from the window's close button, because main turns off the frame's default
     * close action.
     */
    private void exitRequest()
    {
        if ( checkChanges() )
        {
            parent.dispose();
            System.exit( 0 );
        }
    }

    public void actionPerformed( ActionEvent  event )
    {
        // A zero from continueUpdating drops the command entirely.
        if ( TQOSGlobals.continueUpdating() == 0 )
            return;
        // Every listener registration on this object in this file is on a JMenuItem, which the
        // cast relies on.
        JMenuItem source = (JMenuItem) event.getSource();
        String text = source.getText();
        PanelAction ap = (PanelAction) tabbedPane.getSelectedComponent();

        if ( text.compareTo( "New" ) == 0 )
            NewFile();
        else if ( text.compareTo("Open") == 0 )
            OpenFile();
        else if ( text.compareTo("Save") == 0 )
            SaveFile(panel[0]);
        else if ( text.compareTo("Save As") == 0 )
            SaveAsFile(panel[0]);
        else if ( text.compareTo("Send to LDAP") == 0 )
            SendToLDAP(panel[0]);
        else if ( text.compareTo( "Exit" ) == 0 )
            exitRequest();
        else if ( text.compareTo( "About..." ) == 0 )
        {
            // Any failure while showing the About dialog is ignored.
            try { TQOSDialogs.showAboutDialog(); } catch (Exception e ) {}
        }
    }

    void NewFile()
    {
        if ( !checkChanges() ) return;
        // Tab 0 is swapped for a new empty panel, so the old panel and its tables are dropped.
        PanelAction ap = CreateHighLevelPanel( null );
        tabbedPane.setComponentAt( 0, (Component) ap );
        parent.setTitle( "zQoS Manager - [Untitled]" );
    }

    void OpenFile()
    {
        if ( !checkChanges() ) return;
        // Show the dialog and wait for ok or cancel.
        // If ok, do the action
        int rc = chooser2.showOpenDialog(parent);
        // Only APPROVE_OPTION continues; cancel, close and error all return here.
        if ( ( rc == JFileChooser.CANCEL_OPTION ) ||
             ( rc != JFileChooser.APPROVE_OPTION ) ) return;

        String filename = chooser2.getSelectedFile().getAbsolutePath();
        ExampleFileFilter filter = (ExampleFileFilter) chooser2.getFileFilter();
        // When the selected filter rejects the path, ".xml" is appended, so /tmp/policy becomes
        // /tmp/policy.xml.
        if ( !filter.accept(new File(filename))) filename = filename +".xml"; 
        PanelAction ap = CreateHighLevelPanel( filename );
        tabbedPane.setComponentAt( 0, (Component) ap );
        parent.setTitle( "zQoS Manager - ["+filename+"]" );
    }
    
    void SaveFile( PanelAction panel )
    {
        // Show the dialog and wait for ok or cancel.
        // If ok, do the action
        String type = "xml";
        // Once a file is known, Save writes to it without showing a dialog.
        String filename = ActiveFiles[0];
        if ( filename != null ) {
            panel.SaveContents( filename );
            TQOSGlobals.fileChanged = false;
            return;
        }
        // Reached only for an untitled panel. If the dialog is cancelled, nothing changes and
        // fileChanged keeps its value.
        int rc = chooser2.showSaveDialog(parent);
        if ( rc == JFileChooser.APPROVE_OPTION )
        {
            filename = chooser2.getSelectedFile().getAbsolutePath();
            ExampleFileFilter filter = (ExampleFileFilter) chooser2.getFileFilter();
            String fullDesc = filter.getDescription();
            // The same rule as in OpenFile: a rejected name gets ".xml" added.
            if ( !filter.accept(new File(filename))) filename = filename +"."+type; 

            panel.SaveContents( filename );
            parent.setTitle( "zQoS Manager - ["+filename+"]" );
            ActiveFiles[0] = filename;
            TQOSGlobals.fileChanged = false;
        }
    }

    void SaveAsFile( PanelAction panel )
    {
        // Show the dialog and wait for ok or cancel.
        // If ok, do the action
        int rc = chooser1.showSaveDialog(parent);
        if ( rc == JFileChooser.APPROVE_OPTION )
        {
            String filename = chooser1.getSelectedFile().getAbsolutePath();

            ExampleFileFilter filter =
                (ExampleFileFilter) chooser1.getFileFilter();
            String fullDesc = filter.getDescription();

            // The branch is picked by comparing the selected filter's full description with fixed
            // strings, and a description that matches none of them saves nothing.
            if ( fullDesc.compareTo("XML Files (.xml)") == 0 ) {
                String type = "xml";
                // Only this XML branch makes the new file current and clears fileChanged.
                if ( !filter.accept(new File(filename))) filename = filename +"."+type; 
                panel.SaveContents( filename );
                parent.setTitle( "zQoS Manager - ["+filename+"]" );
                ActiveFiles[0] = filename;
                TQOSGlobals.fileChanged = false;
            }
            else if ( fullDesc.compareTo("LDAP definition files (.ldif)") == 0 ) {
                // LDIF export leaves the current file, the title and fileChanged unchanged.
                String type = "ldif";
                if ( !filter.accept(new File(filename))) filename = filename +"."+type; 
                // 1: write the LDIF to a file
                panel.SaveContentsAsLDIF( filename, 1 );
            }
            else if ( fullDesc.compareTo("Pagent LDAP configuration files (.conf)") == 0 ) {
                String type = "conf";
                if ( !filter.accept(new File(filename))) filename = filename +"."+type; 
                // The conf export also leaves the current file, the title and fileChanged
                // unchanged.
                panel.SavePagentLDAPConfig( filename );
            }
        }
    }

    /**
     * Passes no filename; mode 2 sends the data rather than writing it to a file.
     */
    void SendToLDAP( PanelAction panel )
    {
        // 2: send the LDIF to the server
        panel.SaveContentsAsLDIF( null, 2 );
    }

    public static void main(String[] arg) {
        CombinedOptions option;

        // The DNS file location is set globally before any panel is built, so code that reads
        // Parameters during construction sees it.
        option = new CombinedOptions( null );
        // Set the location of the DNS file
        Parameters.globalParameters.setString( "DNSFile", option.GetDNSFile() );

        // Set the look and feel to the system's look and feel
        try {
            // If the system look and feel cannot be set, the default one stays in place.
            UIManager.setLookAndFeel(
                                     UIManager.getSystemLookAndFeelClassName());

        } catch (Exception e) {};

        JFrame mainFrame = new JFrame( "zQoS Manager - [Untitled]" );
        try {
	        // The window icon is loaded through this class's class loader.
	        ImageIcon icon = new ImageIcon( Class.forName("MyCombinedPanel").getClassLoader()
		                                .getResource("websphere.gif") );
	        mainFrame.setIconImage(icon.getImage());
        } catch ( ClassNotFoundException e ) { e.printStackTrace(); }
        // The frame is published before the panel is built, so global code run during construction
        // can reach it.
        TQOSGlobals.mainFrame = mainFrame;
        Container cp = mainFrame.getContentPane();
        // The close handler below reaches exitRequest through this global, so it must be set
        // before the window can be closed.
        TQOSGlobals.mainPanel = new MyCombinedPanel( mainFrame, option );
        cp.add( TQOSGlobals.mainPanel, BorderLayout.CENTER );
        // Closing is left to exitRequest, which may refuse when the user cancels saving.
        mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE );
        mainFrame.addWindowListener(
            new WindowAdapter () {
	        public void windowClosing ( WindowEvent e ) {
                    TQOSGlobals.mainPanel.exitRequest();
                }
            }
        );
        boolean ok = true;
        // A screen 800 pixels wide or less triggers the warning, and answering No ends the program
        // before the window is shown.
        if ( mainFrame.getGraphicsConfiguration().getBounds().getWidth() <= 800 )
        {
            // 800 x 600 is the absolute minimum screen resolution for this tool
            // panel .. inform the user if size is less
            int rc 
                = JOptionPane.showConfirmDialog(mainFrame,
                                                "This tool is best utilized at resolution greater than 800 x 600,\n"+
                             "Do you wish to continue?  Recommended Size (1024 x 768) or larger",
                             "Warning",JOptionPane.YES_NO_OPTION );
            ok = ( rc == JOptionPane.YES_OPTION );
            if (!ok ) System.exit(0);
        }
        mainFrame.pack();
        // The frame is sized by pack to the preferred sizes and then fixed at that size.
        mainFrame.setResizable( false );
        mainFrame.setVisible(true);
    }
}
