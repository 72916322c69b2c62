/**
 * Store callback for setMaxLossWeight; a SetValue2Exception from the setter is caught and ignored
 * here.
 */
class MaxLossWeightStorer implements PerformanceMonitorValueStorer {
	
	private PerformanceMonitorData tester;

	MaxLossWeightStorer(PerformanceMonitorData tester) {
		this.tester = tester;
	}

	public void store(int value) throws SetValueException {
		try {
			tester.setMaxLossWeight(value);
		} catch(SetValue2Exception e) {
		}
	}
}
