/**
 * Checks entered text with a BinaryValidator sized by number and reports changes.
 */
class BinaryDriver extends TextBoxDriver {
	
	BinaryDriver(String name, int number, ChangeUpdator changeUpdator) {
		super("", name, new BinaryValidator(number), changeUpdator);
	}
}
