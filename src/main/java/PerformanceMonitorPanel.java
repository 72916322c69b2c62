/*
 * Edits a copy of the shared performance monitor driver: the form is bound to dataDriverClone,
 * save copies it back into dataDriver only after dataCheck passes, and cancel discards edits by
 * copying dataDriver into the clone and rebuilding the form.
 */
import java.awt.BorderLayout;

public class PerformanceMonitorPanel extends RightSidePanel
	implements OkCancelActionReceiver
{
	private TQOSScrollPane infoPane;
	private PerformanceMonitorInfoDriver dataDriver, dataDriverClone;

	public PerformanceMonitorPanel(PerformanceMonitorInfo argData)
	{
		dataDriver = argData.getDriver();
		dataDriverClone = new PerformanceMonitorInfoDriver(dataDriver);

		setLayout(new BorderLayout());
		add(infoPane = new TQOSScrollPane(
			new PerformanceMonitorInfoPanel(dataDriverClone)));
		add(new OkCancelPanel(this), BorderLayout.SOUTH);
	}

	public void activated()
	{
		// Every activation starts from the saved values by discarding unsaved edits.
		cancel();
		TQOSGlobals.updateWarningSetBy(this);
	}

	public boolean save()
	{
		if (!dataDriverClone.dataCheck()) return false;
		dataDriver.duplicate(dataDriverClone);
		TQOSGlobals.removeUpdateWarning();
		TQOSGlobals.fileChanged = true;
		return true;
	}

	public void cancel()
	{
		dataDriverClone.duplicate(dataDriver);
		remove(infoPane);
		add(infoPane = new TQOSScrollPane(
			new PerformanceMonitorInfoPanel(dataDriverClone)));
		revalidate();

		infoPane.repaint();
		TQOSGlobals.removeUpdateWarning();
	}
}
