package unnamed;

@RuntimeTypeAnnotation
public final class StringValueReader extends ScalarReader<String> {
   public static final StringValueReader INSTANCE = new StringValueReader();

   public StringValueReader() {
      super(String.class);
   }

   @Override
   public Object readWithType(TokenParser parser, ReadContext context, TypeReader typeReader) {
      return this.read(parser, context);
   }

   @Override
   public boolean isCacheable() {
      return true;
   }

   @Override
   public String read(TokenParser parser, ReadContext context) {
      if (parser.hasToken(TokenKind.VALUE_STRING)) {
         return parser.getText();
      } else {
         TokenKind token = parser.currentToken();
         String value;
         if (token == TokenKind.START_ARRAY && context.isEnabled(ReadFeature.UNWRAP_SINGLE_VALUE_ARRAYS)) {
            parser.nextToken();
            value = this.readString(parser, context);
            if (parser.nextToken() != TokenKind.END_ARRAY) {
               this.failMissingEndArray(parser, context);
               throw null;
            } else {
               return value;
            }
         } else if (token == TokenKind.VALUE_EMBEDDED_OBJECT) {
            Object embedded = parser.getEmbeddedObject();
            if (embedded == null) {
               return null;
            } else {
               return embedded instanceof byte[] ? context.getBinaryEncoder().encode((byte[])embedded, false) : embedded.toString();
            }
         } else {
            value = parser.getValueAsString();
            return value != null ? value : (String)context.handleUnexpectedToken(this.valueClass, parser);
         }
      }
   }
}
