/*
 * Holds curves in a raw ArrayList and hands the whole list to a visitor's visitCurves.
 */
package unnamed;

import java.util.ArrayList;

public class CurveList extends ReferenceVisitable {
   public ArrayList items=new ArrayList();
 
   /**
    * Accepting a visitor calls its visitCurves with this list.
    */
   @Override public void accept(RenderVisitor visitor) {
     visitor.visitCurves(this);
   }
 }
