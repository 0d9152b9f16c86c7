package unnamed;

import java.util.ArrayList;

public class ListValue extends ReferenceVisitable {
   public ArrayList items=new ArrayList();
 
   /**
    * Accepting a visitor calls its visitHeader with this list.
    */
   @Override public void accept(RenderVisitor visitor) {
     visitor.visitHeader(this);
   }
 }
