/*
 * An ordered list of UiElement widgets tied to one DrawObject, with lookups that filter widgets by
 * opcode and multiplier value and that gather their data sets. createWidget and addWidget both
 * append to the shared items list. Several queries sort a copy with ZOrderComparator, so the
 * positions they report follow that order rather than insertion order. The anchor lists, the
 * barrier and helper lists, and the left and right list arrays are kept for other code behind
 * plain getters and setters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WidgetGroup extends ItemListBase<UiElement> implements ChildHolder, WidgetGroupRef
{
	public DrawObject system;
	public WrappedList startAnchor;
	public WrappedList endAnchor;
	public ArrayList [ ] leftLists;
	public ArrayList [ ] rightLists;
	public ArrayList tempList;
	public ArrayList barriers;
	public ArrayList helpers;
	
	public boolean sorted = false;
	public boolean locked = false;
	/** Category group lists of the primary and secondary category axis, whether each axis groups its labels and matches its categories by key. */
	public ArrayList [ ] primaryGroups;
	public ArrayList [ ] secondaryGroups;
	public boolean primaryGrouped;
	public boolean secondaryGrouped;
	public boolean leftMatchByKey;
	public boolean rightMatchByKey;
	public boolean xKeyed;
	public boolean yKeyed;
	public boolean grouped;
	public boolean enabled = true;
	/** Number of categories, the value groups with their shared number format, the series ids and the radar/pie columns. */
	public int count;
	public GroupList groups = new GroupList ( );
	public int [ ] widgetIds;
	public ArrayList columns = new ArrayList ( );

	public static class GroupList extends ItemListBase<GroupInfo>
	{
		@Override
		public GroupInfo get (int index)
		{
			return items.get ( index );
		}

		/**
		 * Unlike get, which throws for an out-of-range index, groupAt returns null for any index
		 * at or past the size.
		 */
		public GroupInfo groupAt (int index)
		{
			return index < items.size ( ) ? items.get ( index ) : null;
		}
	}
	
	public WidgetGroup (DrawObject system)
	{
		this.tempList = new ArrayList ( );
		this.system = system;
		this.startAnchor = new WrappedList (null);
		this.endAnchor = new WrappedList (null);
		this.barriers = new ArrayList ( );
		this.helpers = new ArrayList ( );
	}
	
	@Override
	public Element getElement (int index)
	{
		return (UiElement)items.get (index);
	}
	
	@Override
	public Element createWidget (int instruction)
	{
		UiElement elem = new UiElement ( system, this, instruction );
		
		// All three fields take the value of count() read before the new widget is appended.
		elem.spanIndex = count ( );
		elem.rotationOffset = count ( );
		elem.opacity = count ( );
		
		ByteUtil2.append ( items, elem );
		return elem;
	}
	
	@Override
	public UiElement get (int offset)
	{
		return items.get ( offset );
	}
	
	/**
	 * An existing parentSystem is kept, but drawObject is always overwritten with this group's
	 * system. Returns the last index of items after the append, so with two widgets already
	 * present it returns 2.
	 */
	public int addWidget (UiElement widget)
	{
		if ( widget.parentSystem == null )
		{
			widget.parentSystem = this;
		}
		
		widget.drawObject = system;
		ByteUtil2.append ( items, widget );

		return items.size ( ) - 1;
	}
	
	public UiElement findTypedWidget (int type)
	{
		for ( UiElement widget : (Iterable<UiElement>)this ) 
		{
			// Only opcode 14 widgets are matched, by multiplier. The first match in iteration
			// order wins, and null is returned if there is none.
			if ( widget.opcode == 14 && widget.getMultiplier ( ) == type )
			{
				return widget;
			}
		}
		
		return null;
	}
	
	public int countWidgetsOfType (int attr)
	{
		int count = 0;

		for ( UiElement widget : (Iterable<UiElement>)this )
		{
			if ( widget.opcode == 14 && attr == widget.getMultiplier ( ) )
			{
				count ++;
			}
		}
		
		return count;
	}
	
	/**
	 * Collects the widgets with the given multiplier whose opcode appears in required, sorts them
	 * with ZOrderComparator, and returns tag's position in that order by equals. Returns -1 when
	 * tag is absent or nothing matches.
	 */
	public int indexInGroup (UiElement tag, int value, int [ ] required)
	{
		ArrayList list = new ArrayList ( );
		
		for ( UiElement widget : (Iterable<UiElement>)this )
		{
			if ( widget.getMultiplier ( ) == value )
			{
				for ( int requiredTag : required )
				{
					if ( widget.opcode == requiredTag && widget.getMultiplier ( ) == value )
					{
						list.add ( widget );
						// Stopping at the first matching opcode adds a widget only once, even if
						// required repeats a value.
						break;
					}
				}
			}
		}
		
		if ( list.size ( ) > 0 )
		{
			Collections.sort ( list, new ZOrderComparator ( ) );
			
			for ( int offset = 0; offset < list.size ( ); offset ++ )
			{
				if ( tag.equals ( (UiElement)list.get ( offset ) ) )
				{
					return offset;
				}
			}
		}
		
		return -1;
	}
	
	public UiElement findWidget (int attr, int type)
	{
		for ( UiElement widget : (Iterable<UiElement>)this )
		{
			if ( widget.opcode == type && attr == widget.getMultiplier ( ) )
			{
				return widget;
			}
		}
		
		return null;
	}

	public UiElement findWidgetAt (int index, int type, int [ ] layerProperties)
	{
		// The index counts within the sorted, filtered list. An index at or past its size returns
		// null.
		ArrayList items = (ArrayList)getWidgetsByType ( type, layerProperties );
		
		if ( items.size ( ) > index )
		{
			return (UiElement)items.get ( index );
		}
		
		return null;
	}
	
	public List getWidgetsByType (int layerType, int [ ] requiredProps)
	{
		// Filtering a sorted copy keeps the result in comparator order and leaves items untouched.
		ArrayList src = sortedCopy ( );
		ArrayList list = new ArrayList ( );
		
		for ( UiElement widget : (ArrayList<UiElement>)src )
		{
			if ( !widget.matchesOpcode ( requiredProps ) || widget.getMultiplier ( ) != layerType )
			{
				/*
				 * Skip
				 */
			}
			else
			{
				list.add ( widget );
			}
		}
		
		return list;
	}
	
	public ArrayList sortedCopy ( )
	{
		ArrayList list = new ArrayList ( );
		list.addAll ( this.items );
		Collections.sort ( list, new ZOrderComparator ( ) );
		return list;
	}
	
	public int countWidgets (int attr, int type)
	{
		int count = 0;
		
		for ( UiElement widget : (Iterable<UiElement>)this )
		{
			if ( widget.opcode == type && attr == widget.getMultiplier ( ) )
			{
				count ++;
			}
		}
		
		return count;
	}
	
	/**
	 * Finds the largest data-set count by sorting all the counts and taking the last one. With no
	 * widgets, get(-1) throws IndexOutOfBoundsException.
	 */
	public int getMaxValue ( )
	{
		UiElement widget;
		ArrayList list = new ArrayList ( );
		
		for ( int i = 0; i < count ( ); i ++ )
		{
			widget = (UiElement)getElement ( i );
			list.add ( widget.dataSet.count ( ) );
		}
		
		Collections.sort ( list );
		return (Integer)list.get ( list.size ( ) - 1 );
	}
	
	/**
	 * Flattens the data-set entries of widgets whose barrier flag is clear, in widget order.
	 * getBarrierElements gathers the complementary entries.
	 */
	public ArrayList getNonBarrierElements ( )
	{
		int i;
		int j;
		
		UiElement widget;
		ArrayList list;
		list = new ArrayList ( );

		for ( i = 0; i < items.size ( ); i ++ )
		{
			widget = getWidget ( i );
		
			if ( !widget.barrier )
			{
				for ( j = 0; j < widget.dataSet.count ( ); j ++ )
				{
					list.add ( widget.dataSet.get ( j ) );
				}
			}
		}
		
		return list;
	}
	
	public ArrayList getBarrierElements ( )
	{
		int i;
		int j;
		
		UiElement widget;
		ArrayList list;
		
		list = new ArrayList ( );

		for ( i = 0; i < items.size ( ); i ++ )
		{
			widget = getWidget ( i );
		
			if ( widget.barrier )
			{
				for ( j = 0; j < widget.dataSet.count ( ); j ++ )
				{
					list.add ( widget.dataSet.get ( j ) );
				}
			}
		}
		
		return list;
	}
	
	@Override
	public EditableList getStartAnchor ( )
	{
		return startAnchor;
	}
	
	@Override
	public EditableList getEndAnchor ( )
	{
		return endAnchor;
	}
	
	public ArrayList getBarriers ( )
	{
		return barriers;
	}
	
	public ArrayList getHelpers ( )
	{
		return helpers;
	}
	
	public ArrayList [ ] getLeftLists ( )
	{
		return leftLists;
	}
	
	public ArrayList [ ] getRightLists ( )
	{
		return rightLists;
	}
	
	public ArrayList getWidgets ( )
	{
		return (ArrayList)items;
	}
	
	public UiElement getWidget (int idx)
	{
		return items.get ( idx );
	}
	
	public void setBarriers (ArrayList list)
	{
		barriers = list;
	}
	
	public void setLeftLists (ArrayList [ ] list)
	{
		leftLists = list;
	}
	
	public void setHelpers (ArrayList list)
	{
		helpers = list;
	}
	
	public void setRightLists (ArrayList [ ] list)
	{
		rightLists = list;
	}

	/**
	 * Returns primaryGroups, not the left or right lists.
	 */
	public ArrayList [ ] getLists ( )
	{
		return primaryGroups;
	}
}
