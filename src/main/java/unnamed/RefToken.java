package unnamed;

/**
 * The implementation of the ref token
 */
public class RefToken extends BaseToken
{
  /**
   * The byte data
   */
  public byte[] data;

  /**
   * The start position within the byte data
   */
  public int offset;

  /**
   * The length within the byte data
   */
  public int length;

  /**
   * The cached value
   */
  public TokenCache cache;

  /**
   * Constructor
   *
   * @param d the data
   * @param p the position within the data
   * @param l the length within the data
   */
  public RefToken(byte[] d, int p, int l)
  {
    data = d;
    offset = p;
    length = l;
  }

  /**
   * Gets the token code
   *
   * @return the token code
   */
  @Override
  public byte getCode()
  {
    // The first byte of the slice is the token code, so a token needs a length of at least 1.
    return data[offset];
  }

  /**
   * Gets the value of this token
   *
   * @return always null
   */
  @Override
  public Object getValue()
  {
    return null;
  }

  /**
   * Accessor for the token ID
   * 
   * @return the token ID
   */
  @Override
  public int getTokenType()
  {
    return 9;
  }

  /**
   * Creates the cache if there is none yet
   * 
   * @param c not used
   */
  @Override
  public void prepare(boolean c)
  {
    // An existing cache is kept, so a value it already holds stays in place.
    if (cache == null)
      cache = new TokenCache();
  }

  /**
   * This token can always be resolved
   * 
   * @return true
   */
  @Override
  public boolean isResolvable(EvaluationContext smc, boolean crossSheet)
  {
    return true;
  }

  /**
   * Appends the text of this reference to the buffer, or #REF! if it
   * cannot be resolved
   *
   * @param buf the buffer to append to
   * @param rc the formula context, may be null
   */
  @Override
  public void appendFormula(StringBuilder buf, FormulaContext rc)
  {
    // Any code other than 24 returns without writing anything, not even #REF!.
    if (data[offset] != 24)
    {
      // Not a name token - nothing is written
      return;
    }

    if (data[offset+1] == 7)
    {
      if (rc != null)
      {
        SupportingBookList nms = rc.workbook.names;
        // A name reference reads a two-byte unsigned index at offset+2 and a one-byte index at
        // offset+4, so it needs at least 5 bytes.
        int namesi = Util.readShort(data, offset + 2) & 0xffff;
        int nameIndex = data[offset + 4] & 0xff;
        NameRecord nm = nms.findName(namesi, nameIndex);

        if (nm != null)
        {
          Object value = nm.getContent();
          if (value instanceof String)
          {
            buf.append((String) value);
            return;
          }
        }
      }
    }
    else if (data[offset+1] == 29 && rc != null)
    {
      // The kind picks the writer type for the cast. If rc.writer is another class, the cast
      // throws ClassCastException.
      if (rc.kind == 9)
      {
        int extRef = Util.readInt(data, offset + 2);
        ExternalReferenceWriter esft = (ExternalReferenceWriter) rc.writer;
        esft.appendReference(buf, extRef, false);
        return;
      }
      if (rc.kind == 8)
      {
        int extRef = Util.readInt(data, offset + 2);
        SheetReferenceWriter esft = (SheetReferenceWriter) rc.writer;
        esft.appendReference(buf, extRef);
        return;
      }
    }

    // This is reached for a missing context, an unknown name, non-string name content, any other
    // sub-type, or a kind other than 8 or 9.
    buf.append("#REF!");
  }

  @Override
  public boolean isVolatile()
  {
    return false;
  }

  @Override
  public boolean sameAs(FormulaToken other)
  {
    if (other.getTypeCode() != 9)
      return false;

    // A token type of 9 is taken to mean RefToken. Any other class returning 9 fails this cast.
    RefToken that = (RefToken) other;

    if (this.length != that.length)
    {
      return false;
    }

    // Two tokens over the same bytes and start are equal without a byte-by-byte compare.
    if (this.data == that.data && this.offset == that.offset)
    {
      return true;
    }

    for (int i = 0 ; i < this.length ; i++)
    {
      if (this.data[this.offset + i] != that.data[that.offset + i])
      {
        return false;
      }
    }

    return true;
  }

  @Override
  public FormulaToken evaluate(EvaluationContext sc)
  {
    // A cached result is returned without looking at sc. It stays until setCache replaces it, and
    // InvalidToken is cached as well, so a failed lookup is not retried.
    if (cache != null) {
      if (cache.value != null) {
        return cache.value;
      }
    } else {
      cache = new TokenCache();
    }
    if ((data[offset] == 24) &&
            (data[offset + 1] == 7)) {
      int index = Util.readShort(data, offset + 2) & 0xffff;
      int nameIndex = data[offset + 4] & 0xff;
      int nameCount = sc.nameCount;

      // Make sure it references a valid name
      if (index < nameCount && nameIndex < nameCount) {
        // Both indexes gate this call. resolveName is given the one-byte value at offset+4.
        cache.value = CommonUtil.resolveName(sc.names, nameCount, nameIndex, false, sc);
        return cache.value;
      }
    }
    return (cache.value = InvalidToken.INSTANCE);
  }

  @Override
  public Object evaluateValue(EvaluationContext sc)
  {
    return evaluate(sc).getValue();
  }

  @Override
  public TokenCache getCache()
  {
    return cache;
  }

  @Override
  public void setCache(TokenCache value)
  {
    cache = value;
  }
}
