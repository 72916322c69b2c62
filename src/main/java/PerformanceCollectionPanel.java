/*
 * Edits performance collection settings on a copy: the form is bound to dataDriverClone, save
 * copies it into the live driver only when dataCheck passes, and cancel copies the live driver
 * back and rebuilds the form. activated calls cancel, so each activation discards edits left
 * unsaved.
 */
import java.awt.BorderLayout;

public class PerformanceCollectionPanel extends RightSidePanel implements OkCancelActionReceiver {

  private TQOSScrollPane infoPane;
  private PerformanceCollectionInfoDriver dataDriver;
  private PerformanceCollectionInfoDriver dataDriverClone;

  public PerformanceCollectionPanel(PerformanceCollectionInfo dataInfo) {
    super();

    dataDriver = dataInfo.getDriver();
    dataDriverClone = new PerformanceCollectionInfoDriver(dataDriver);

    setLayout(new BorderLayout());	
    infoPane = new TQOSScrollPane(new PerformanceCollectionInfoPanel(dataDriverClone));						    
    add(infoPane);

    OkCancelPanel okPanel = new OkCancelPanel(this);
    add(okPanel, BorderLayout.SOUTH);
  }
	
  public void activated() {
    cancel();
    TQOSGlobals.updateWarningSetBy(this);
  }

  public boolean save() {
    boolean result = dataDriverClone.dataCheck();
    if (result) {
      // On success the live driver takes the clone's values and the file is flagged as changed.
      dataDriver.duplicate(dataDriverClone);

      TQOSGlobals.removeUpdateWarning();
      TQOSGlobals.fileChanged = true;
    }

    return result;
  }
	
  public void cancel() {
    dataDriverClone.duplicate(dataDriver);
    remove(infoPane);
    // A new form is built so its widgets are created from the restored clone values.
    infoPane = new TQOSScrollPane(new PerformanceCollectionInfoPanel(dataDriverClone));						    
    add(infoPane);
    revalidate();
    infoPane.repaint();
    TQOSGlobals.removeUpdateWarning();
  }
}
