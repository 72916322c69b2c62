/**
 * Takes one parsed field value, refusing it by throwing SetValueException.
 */
interface PerformanceMonitorValueStorer
{
	void store(int value) throws SetValueException;
}
