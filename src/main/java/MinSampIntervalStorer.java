/**
 * Store callback that passes an integer minimum sampling interval to the collection data.
 */
class MinSampIntervalStorer implements PerformanceCollectionValueStorer {
	
	private PerformanceCollectionData tester;

	MinSampIntervalStorer(PerformanceCollectionData tester) {
		this.tester = tester;
	}

	public void store(int value) throws SetValueException {
		tester.setMinSampInterval(value);
	}
}
