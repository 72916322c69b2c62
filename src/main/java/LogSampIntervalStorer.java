/**
 * Store callback that passes a string to the collection data's log sampling interval setter.
 */
class LogSampIntervalStorer implements PerformanceCollectionStringStorer {
	
	private PerformanceCollectionData tester;

	LogSampIntervalStorer(PerformanceCollectionData tester) {
		this.tester = tester;
	}

	public void store(String value) {
		tester.setLogSampInterval(value);
	}
}
