// holds a class name and a name which are displayed together
class DSCPViewObject {
	private String className;
	private String name;
	
	public DSCPViewObject(String className, String name) {
		this.className = className;
		this.name = name;
	}

	// shown as the class name followed by the name
	public String toString() {
		// Three spaces separate the parts, e.g. className A and name b show as "A   b".
		return className + "   " + name;
	}
}
