/*
 * Keeps the performance monitor settings as an enable checkbox and seven integer text fields, all
 * registered in the inherited driverList. Each field's text is parsed by a
 * PerformanceMonitorValidator and passed to a storer that writes it into the shared tester, which
 * the getters read. A checkbox change runs through CU to changed(), which calls the panel given to
 * setEnableListener, so that panel must be set before the box can change.
 */
import com.ibm.watson.policy.util.TXDocument;
import com.ibm.watson.policy.util.TXElement;

class PerformanceMonitorInfoDriver extends MultipleComponentDriver 
{
	//XML tags
	private static final String ENABLE_TAG = "Enable";
	private static final String SAMPLING_TAG = "SamplingInterval";
	private static final String LOSS_RATIO_TAG = "LossRatio";
	private static final String LOSS_WT_TAG = "LossWeight";
	private static final String MAX_LOSS_WT_TAG = "MaxLossWeight";
	private static final String TIMEOUT_RATIO_TAG = "TimeOutRatio";
	private static final String TIMEOUT_WT_TAG = "TimeOutWeight";
	private static final String MAX_TIMEOUT_WT_TAG = "MaxTimeOutWeight";
	
	/**
	 * duplicate finds the copied driver's element by this tag, so both drivers need the same one.
	 */
	private String TAG;
	
	public CheckBoxDriver enableDisableDriver;
	public TextBoxDriver samplingIntervalDriver;
	public TextBoxDriver lossRatioDriver;
	public TextBoxDriver lossWeightDriver;
	public TextBoxDriver maxLossWeightDriver;
	public TextBoxDriver timeoutRatioDriver;
	public TextBoxDriver timeoutWeightDriver;
	public TextBoxDriver maxTimeoutWeightDriver;
	/**
	 * Supplies each field's starting text and receives every value a storer accepts.
	 */
	private PerformanceMonitorData tester = new PerformanceMonitorData();
	private MaxLossWeightStorer maxLossWeightStorer;
	private MaxTimeoutWeightStorer maxTimeoutWeightStorer;
	private PerformanceMonitorInfoPanel enableListener;

	/**
	 * Keeps the base ChangeUpdator behaviour, then lets the driver pass the checkbox state on to
	 * its panel.
	 */
	class CU extends ChangeUpdator
	{
		private PerformanceMonitorInfoDriver driver;
		CU(PerformanceMonitorInfoDriver pmDriver) 
		{
			driver = pmDriver;
		}
		public void changed() 
		{
			super.changed();
			driver.changed();
		}
	}
	
	PerformanceMonitorInfoDriver(String tag) 
	{
		super(tag); 
		TAG = tag;
	    // The monitor starts disabled, so dataCheck skips the fields until the box is checked.
	    driverList.add(enableDisableDriver = new CheckBoxDriver(ENABLE_TAG, false));
	    enableDisableDriver.setChangeUpdator(new CU(this));

		driverList.add(samplingIntervalDriver =
			new TextBoxDriver(SAMPLING_TAG, tester.getSamplingInterval()+"", 
				new PerformanceMonitorValidator(new SamplingIntervalStorer(tester))));
		driverList.add(lossRatioDriver =
			new TextBoxDriver(LOSS_RATIO_TAG, tester.getLossRatio()+"", 
				new PerformanceMonitorValidator(new LossRatioStorer(tester))));
		driverList.add(lossWeightDriver =
			new TextBoxDriver(LOSS_WT_TAG, tester.getLossWeight()+"", 
				new PerformanceMonitorValidator(new LossWeightStorer(tester))));
		driverList.add(maxLossWeightDriver =
			new TextBoxDriver(MAX_LOSS_WT_TAG, tester.getMaxLossWeight()+"", 
				new PerformanceMonitorValidator(maxLossWeightStorer = new MaxLossWeightStorer(tester))));
		driverList.add(timeoutRatioDriver =
			new TextBoxDriver(TIMEOUT_RATIO_TAG, tester.getTimeoutRatio()+"", 
				new PerformanceMonitorValidator(new TimeoutRatioStorer(tester))));
		driverList.add(timeoutWeightDriver =
			new TextBoxDriver(TIMEOUT_WT_TAG, tester.getTimeoutWeight()+"",
				new PerformanceMonitorValidator(new TimeoutWeightStorer(tester))));
		driverList.add(maxTimeoutWeightDriver =
			new TextBoxDriver(MAX_TIMEOUT_WT_TAG, tester.getMaxTimeoutWeight()+"",
				new PerformanceMonitorValidator(
				maxTimeoutWeightStorer = new MaxTimeoutWeightStorer(tester))));
	}

	PerformanceMonitorInfoDriver(PerformanceMonitorInfoDriver clone)
	{
		this(clone.getTag());
		duplicate(clone);
	}

	public void duplicate(PerformanceMonitorInfoDriver that)
	{
		TXElement temp = new TXElement("temp");
		// ConvertXML writes the other driver's element under temp, and getElementNamed picks it
		// back out by tag.
		that.ConvertXML(new TXDocument(), temp);
		populate(temp.getElementNamed(TAG));
		// A weight above the old max was refused; the second pass stores it under the new max.
		populate(temp.getElementNamed(TAG));
	}

	public String getTag()
	{
		return TAG;
	}

	public boolean getEnableFlag()
	{
		return enableDisableDriver.getValue();
	}

	/**
	 * These getters return what the storers last accepted, which can differ from text still
	 * sitting in a field.
	 */
	public int getSamplingInterval()
	{
		return tester.getSamplingInterval();
	}

	public int getLossRatio()
	{
		return tester.getLossRatio();
	}

	public int getLossWeight()
	{
		return tester.getLossWeight();
	}

	public int getMaxLossWeight()
	{
		return tester.getMaxLossWeight();
	}

	public int getTimeoutRatio()
	{
		return tester.getTimeoutRatio();
	}

	public int getTimeoutWeight()
	{
		return tester.getTimeoutWeight();
	}

	public int getMaxTimeoutWeight()
	{
		return tester.getMaxTimeoutWeight();
	}

	public void changed()
	{
		enableListener.changed(enableDisableDriver.getValue());
	}

	public void setEnableListener(PerformanceMonitorInfoPanel p)
	{
		enableListener = p;
	}

	public boolean dataCheck()
	{
		// A disabled monitor accepts any field contents, including empty ones.
		if (!enableDisableDriver.getValue()) return true;
		if (samplingIntervalDriver.getValue().equals("") ||
			lossRatioDriver.getValue().equals("") ||
			lossWeightDriver.getValue().equals("") ||
			maxLossWeightDriver.getValue().equals("") ||
			timeoutRatioDriver.getValue().equals("") ||
			timeoutWeightDriver.getValue().equals("") ||
			maxTimeoutWeightDriver.getValue().equals(""))
		{
			TQOSDialogs.showError(TQOSGlobals.mainFrame,
				"Please enter all the fields.", "Missing values");
			return false;
		}

		try
		{
			// A non-integer here throws NumberFormatException, which the catch below shows as an
			// error dialog.
			int lossWeight = Integer.parseInt(lossWeightDriver.getValue());
			int maxLossWeight =
				Integer.parseInt(maxLossWeightDriver.getValue());
			int timeoutWeight =
				Integer.parseInt(timeoutWeightDriver.getValue());
			int maxTimeoutWeight =
				Integer.parseInt(maxTimeoutWeightDriver.getValue());

			// Dropping each weight to 1 before setting its max means the max never meets a weight
			// above 1: old weight 5 and max 10 changed to weight 3 and max 4 sets max 4 while the
			// weight is 1, then stores weight 3.
			tester.setLossWeight(1);
			tester.setMaxLossWeight(maxLossWeight);
			tester.setLossWeight(lossWeight);
			tester.setTimeoutWeight(1);
			tester.setMaxTimeoutWeight(maxTimeoutWeight);
			tester.setTimeoutWeight(timeoutWeight);
			return true;
		}
		catch (Exception e)
		{
			// A refused setter lands here too; values set before it stay in tester.
			TQOSDialogs.showError(TQOSGlobals.mainFrame,
				e.getMessage(), "Invalid data");
			return false;
		}
	}

}
