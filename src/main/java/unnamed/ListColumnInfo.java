/*
 * A plain data holder with public fields and no behaviour. Every int except extraValue starts at
 * zero, and the three texts start null.
 */
package unnamed;

/**
 * What a table-column record (FileHeaderRecord, record 347) is written from: the column id, its totals code, four
 * more stored numbers and up to three texts (null when absent); extraValue -1 is left unwritten.
 */
public class ListColumnInfo {
    public int idValue;
    public int codeValue;
    public int sizeValue;
    public int offsetValue;
    public int countValue;
    public int extraValue = -1;
    public String firstText;
    public String secondText;
    public String thirdText;
}
