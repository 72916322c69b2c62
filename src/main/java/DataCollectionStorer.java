/**
 * Passes each stored data collection string on to the given PerformanceCollectionData.
 */
class DataCollectionStorer implements PerformanceCollectionStringStorer {

	private PerformanceCollectionData tester;

	DataCollectionStorer(PerformanceCollectionData tester) {
		this.tester = tester;
	}

	public void store(String dataCollection) {
		tester.setDataCollection(dataCollection);
	}
}
