/**
 * Store callback that forwards an integer to setLossRatio, passing any SetValueException up to the
 * caller.
 */
class LossRatioStorer implements PerformanceMonitorValueStorer {
	
	private PerformanceMonitorData tester;

	LossRatioStorer(PerformanceMonitorData tester) {
		this.tester = tester;
	}

	public void store(int value) throws SetValueException {
		tester.setLossRatio(value);
	}
}
