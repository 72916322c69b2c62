/**
 * Store callback for setMaxTimeoutWeight; a SetValue2Exception from the setter is caught and
 * ignored here.
 */
class MaxTimeoutWeightStorer implements PerformanceMonitorValueStorer {
	
	private PerformanceMonitorData tester;

	MaxTimeoutWeightStorer(PerformanceMonitorData tester) {
		this.tester = tester;
	}

	public void store(int value) throws SetValueException {
		try{
			tester.setMaxTimeoutWeight(value);
		}catch(SetValue2Exception e){}
	}
}
