/*
 * Merges consecutive straight line shapes stored in an index-keyed run map into one path. trackRun
 * is given indices in turn and grows a run while entries are StrokedLine shapes sharing the first
 * entry's type and style id, clearing the map slots of followers. flushRun then replaces the run's
 * first slot with a new ShapeRun built on the accumulated RenderPath. computeGradient adds a
 * segment spanning the run's start and end shapes.
 */
package unnamed;

import java.util.HashMap;

public class GradientRunTracker
	{
		public HashMap runMap;
		public PathShape gradientSource;
		public LineSegment colorStop;
		public RenderPath gradientBuilder = null;
		public int widthHint, heightHint, offsetX, offsetY;
		public boolean flagSet = false;
		public ShapeRun startPoint = null;
	    public ShapeRun endPoint = null;
		public int runStart = 0;
		public int runLength = 0;
		
		public GradientRunTracker( HashMap runMap, int width, int height, int offsetX, int offsetY, boolean flag )
		{
		    this.runMap = runMap;
		    this.widthHint = width;
		    this.heightHint = height;
		    this.offsetX = offsetX;
		    this.offsetY = offsetY;
		    this.flagSet = flag;
		}
		
		public final void trackRun( int idx, int lastRunID, int previousRun, int nextRun, boolean fakeGradient )
		{
			// A missing entry, type 6 or a shape that is not StrokedLine ends the current run.
			ShapeRun lse = (ShapeRun)runMap.get(idx);
			boolean isStraightGradientPart = lse != null 
					&& lse.type != 6
					&& lse.shape != null
					&& lse.shape instanceof StrokedLine;
			
			if( runLength == 0 )
			{
				if( isStraightGradientPart )
				{
					startPoint = endPoint = lse;
					runStart = idx;
					runLength++;
					// When lastRunID equals nextRun the segment is computed at once, even for a
					// run of one.
					if( lastRunID == nextRun )
						computeGradient( fakeGradient );
				}
				else
					flushRun( fakeGradient );
			}
			else
			{
				if( isStraightGradientPart 
						&&  lse.type == startPoint.type
						&& lse.style.id == startPoint.style.id )
				{
					endPoint = lse;
					runLength++;
					// Follower slots are emptied so only the run's first slot holds the merged
					// shape after flushRun.
					runMap.put(idx, null);
					if( lastRunID == previousRun )
						startPoint = lse;
					if( lastRunID == nextRun )
						computeGradient( fakeGradient ); 
				}
				else
				{
					flushRun( fakeGradient );
					// After flushing, runLength is 0, so the recursive call starts a new run with
					// this entry.
					if( isStraightGradientPart )
						trackRun( idx, lastRunID, previousRun, nextRun, fakeGradient );
				}
			}
		}
		
		public final void flushRun( boolean fakeGradient )
		{
			// Example: three matching lines at indices 0, 1 and 2 give runLength 3, slots 1 and 2
			// set to null, and a merged ShapeRun at slot 0; a run of one leaves the map unchanged.
			if( runLength > 1 )
			{
				computeGradient( fakeGradient );
				runMap.put(runStart,  new ShapeRun( gradientBuilder, startPoint.type, startPoint.style ));
			}
			runLength = 0;
			gradientBuilder = null;
		}
		
		public final void computeGradient( boolean fakeGradient )
		{
			final StrokedLine start = (StrokedLine)startPoint.shape;
			final StrokedLine end = (StrokedLine)endPoint.shape;
			// The builder is created lazily from the start shape's attributes and reused until
			// flushRun clears it.
			if( gradientBuilder == null )
				gradientBuilder = new RenderPath( start.attributes );
			
			// With both flags set the segment runs from the start line's end to the end line's
			// start, instead of start-to-start and end-to-end.
			if( fakeGradient && flagSet )
			{		
				this.gradientSource = new PathShape( new Point3( start.end.x, start.end.y ) );
				this.colorStop = new LineSegment( new float[] { end.start.x, end.start.y } );
			}
			else
			{
				
				this.gradientSource = new PathShape(new Point3(start.start.x, start.start.y));
				this.colorStop = new LineSegment( new float[] { end.end.x, end.end.y } );
			}
			
			gradientSource.addChild( colorStop );
			gradientBuilder.add( gradientSource );
		}
	}
