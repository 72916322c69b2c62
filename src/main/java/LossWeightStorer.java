/**
 * Store callback for setLossWeight; a SetValue2Exception from the setter is caught and ignored
 * here.
 */
class LossWeightStorer implements PerformanceMonitorValueStorer {
	
	private PerformanceMonitorData tester;

	LossWeightStorer(PerformanceMonitorData tester) {
		this.tester = tester;
	}

	public void store(int value) throws SetValueException {
		try {
			tester.setLossWeight(value);
		} catch(SetValue2Exception e) {
		}
	}
}
