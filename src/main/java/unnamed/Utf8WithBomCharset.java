/*
 * UTF-8 charset with an optional byte order mark. getBomBytes returns the three BOM bytes or an
 * empty array depending on withBom, and isSameCharset compares the charset name and then the BOM
 * flag.
 */
package unnamed;

/**
 * UTF-8文字集を実装します。<br>
 * UTF-8はBOM付きのケースとないケースがあります。<br>
 * このクラスでの同値判定では、文字集合名とBOMの有無を考慮して処理します。
 *
 */
public class Utf8WithBomCharset extends Charset2 {

    /**
     * This is public and mutable, and it is read afresh on each getBomBytes and isSameCharset
     * call.
     */
    public boolean withBom = true;

    /**
     * デフォルトコンストラクタ
     * デフォルトのエンコードはBOM付きとします。
     */
    public Utf8WithBomCharset(){
        this(true); // デフォルトのBOMの状態はBOM付きとします。
    }

    /**
     * コンストラクタ (BOMの状態を指定)
     *
     * @param withBom  BOM付きの場合は<code>true</code>
     */
    public Utf8WithBomCharset(boolean withBom){
        // The base class receives 65001 and two spellings of the name; isSameCharset compares
        // names ignoring case.
        super(65001, "UTF-8", "utf-8");
        this.withBom = withBom;
    }

    /**
     * BOMがある場合のBOMのバイト列を返します。
     */
    @Override
    public byte[] getBomBytes() {
        // Each call returns a newly allocated array.
        if (withBom)
            return new byte[]{(byte)0xEF, (byte)0xBB, (byte)0xBF}; // BOMあり
        else
            return new byte[0]; // BOMなし
    }

    /**
     * 文字集合の等価性を判定します。
     * BOMの有無を考慮して判定する点に注意してください。
     */
    @Override
    public boolean isSameCharset(Charset2 other) {
        // 文字集合名が一致しない場合は不一致
        if (!charsetName.equalsIgnoreCase(other.charsetName))
            return false;

        if (other instanceof Utf8WithBomCharset) {
            // BOMの有無も同じなら一致
            return withBom == ((Utf8WithBomCharset)other).withBom;
        } else {
            // 他のクラスと比較する場合は、自分がBOM付きなら一致
            return withBom;
        }
    }
}
