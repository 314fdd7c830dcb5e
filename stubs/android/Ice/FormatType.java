// Stand-in for the Ice 3.5 Java runtime (ZeroC Ice): Ice.FormatType.
package Ice;

public enum FormatType { DefaultFormat, CompactFormat, SlicedFormat }
