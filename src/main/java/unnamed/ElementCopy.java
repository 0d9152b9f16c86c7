/*
 * Copies one chart drawing into another in place: copyChartFrom runs the base drawing copy, then
 * walks the source chart part by part into the destination's ChartBase. Plain values are assigned,
 * so any objects they refer to end up shared. Nested parts are either rebuilt as new objects owned
 * by the destination or filled through their own copyFrom with the same copyContext. Order
 * matters: chart type groups are copied before series, because each new series looks up its group
 * in the destination's renderer.
 */
package unnamed;

import java.util.Iterator;

/**
 * A drawing object that holds a ChartBase; copyChartFrom copies a whole chart's content into this
 * one.
 */
public class ElementCopy extends DrawingObject
{
	/**
	 * Chart data held by this drawing; copyChartFrom writes into it and needs it to be non-null.
	 */
	public ChartBase content;

	public ElementCopy(ShapeCollection parent, ChartBase content)
	{
		super(parent, 5, 4095, parent);
		this.content = content;
	}

	/**
	 * Both this drawing's content and the source's content must be set; a missing destination
	 * content fails with NullPointerException. The four series parts, axis settings and render
	 * settings are filled into objects the destination already holds, so those must exist
	 * beforehand.
	 */
	public void copyChartFrom(ElementCopy chart, SheetLinkMapper copyContext)
	{
		super.copyFrom(chart, copyContext);
		ChartBase destContent = this.content;
		ChartBase sourceContent= chart.content;

		if (destContent == null)
			throw null;

		// the source is laid out first when copying between different tables
		if (copyContext.sourceTable != copyContext.targetTable)
		{
			sourceContent.runLayoutPass(true, false);
		}

		// These values are assigned directly, so when they hold arrays or objects, both charts
		// share them afterwards.
		destContent.pageBytes = sourceContent.pageBytes;
		destContent.pageBytesAlt = sourceContent.pageBytesAlt;
		destContent.rowOffset = sourceContent.rowOffset;
		destContent.showGridLines = sourceContent.showGridLines;
		destContent.selectedIndex = sourceContent.selectedIndex;
		// The four series parts are copied into the destination's existing objects rather than
		// replaced.
		destContent.primarySeries.copyFrom(sourceContent.primarySeries, copyContext);
		destContent.secondarySeries.copyFrom(sourceContent.secondarySeries, copyContext);
		destContent.quaternarySeries.copyFrom(sourceContent.quaternarySeries, copyContext);
		destContent.tertiarySeries.copyFrom(sourceContent.tertiarySeries, copyContext);
		destContent.sheetIndex = sourceContent.sheetIndex;
		// A new payload is made each time. The MIME type is set only when the source has one, and
		// the data is shared. With no source payload, the destination keeps the payload it had.
		if (sourceContent.dataSource != null)
		{
			destContent.dataSource = new MediaPayload();
			String mimeType = sourceContent.dataSource.mimeType;
			if (mimeType != null)
			{
				destContent.dataSource.mimeType = mimeType;
			}
			destContent.dataSource.data = sourceContent.dataSource.data;
		}
		if (sourceContent.renderer != null)
		{
			// The destination groups are rebuilt from scratch, each clone parented to the
			// destination renderer, so the series lookup further down finds groups that belong to
			// this chart.
			destContent.renderer.items.clear();
			for (Iterator iterator = sourceContent.renderer.iterator(); iterator.hasNext();)
			{
				ChartTypeGroup sourceFormat = (ChartTypeGroup)iterator.next();
				ChartTypeGroup clonedDataFormat = new ChartTypeGroup(destContent.renderer);
				clonedDataFormat.copyFrom(sourceFormat, copyContext);
				ByteUtil2.add(destContent.renderer.items, clonedDataFormat);
				destContent.renderer.size();
			}
		}
		if (sourceContent.thirdSeries != null)
		{
			destContent.getSecondarySeries().copyFrom(sourceContent.thirdSeries, copyContext);
		}
		else
		{
			destContent.thirdSeries = null;
		}
		destContent.axisSettings.copyFrom(sourceContent.axisSettings, copyContext);
		destContent.legendVisible = sourceContent.legendVisible;
		destContent.showLabels = sourceContent.showLabels;
		// An existing plot area is reused and overwritten, and one is created only when missing; a
		// source without a plot area leaves the destination's as it was.
		if (sourceContent.plotArea != null)
		{
			if (destContent.plotArea == null)
			{
				destContent.plotArea = new Frame(destContent);
			}
			destContent.plotArea.copyFrom(sourceContent.plotArea, copyContext);
		}
		destContent.chartType = sourceContent.chartType;
		if (sourceContent.legend != null)
		{
			// The legend is always rebuilt as a new object, and its axis index is reset to -1
			// instead of copied.
			destContent.legend = new Legend(destContent);
			Legend destLegend = destContent.legend;
			Legend sourceLegend = sourceContent.legend;
			destLegend.autoPosition = sourceLegend.autoPosition;
			destLegend.axisIndex = -1;
			destLegend.layout = sourceLegend.layout;
			// An axis is made only when the source has one or still refers to one by index. Its
			// range is then replaced by a deep copy only when the source range exists and the
			// legend auto-positions.
			if ((sourceLegend.axis == null) && (sourceLegend.axisIndex == -1))
			{
				destLegend.axis = null;
			}
			else
			{
				destLegend.axis = new FontState(destLegend.owner.pluginModel, null, true);
				destLegend.axis.copyFrom(sourceLegend.getAxisRef(), null);
				if ((sourceLegend.getAxisRef().range != null) && (sourceLegend.autoPosition))
				{
					TickRange sourceSeries = sourceLegend.getAxisRef().range;
					TickRange destSeries = new TickRange(destLegend.owner, 0, false);
					destSeries.copyFrom(sourceSeries);
					destLegend.axis.range = destSeries;
				}
			}
			destLegend.overlay = sourceLegend.overlay;
			destLegend.spacing = sourceLegend.spacing;
			destLegend.hidden = sourceLegend.hidden;
			destLegend.style = sourceLegend.style;
			if (sourceLegend.size != null)
			{
				destLegend.size = new SizeModel(destLegend.owner, destLegend);
				destLegend.size.copyFrom(sourceLegend.size);
			}
			else
			{
				destLegend.size = null;
			}
			if (sourceLegend.binding != null)
			{
				destLegend.binding = new SeriesElement(destLegend.owner, destLegend, 3);
				destLegend.binding.copyFrom(sourceLegend.binding, copyContext);
			}
		}
		else
		{
			destContent.legend = null;
		}
		// Reuses or creates the axis like the plot area, except that a missing source axis clears
		// the destination's.
		if (sourceContent.xAxis != null)
		{
			if (destContent.xAxis == null)
			{
				destContent.xAxis = new TextBox(destContent);
			}
			destContent.xAxis.copyFrom(sourceContent.xAxis, copyContext);
		}
		else
		{
			destContent.xAxis = null;
		}

		destContent.renderSettings.copyFrom(sourceContent.renderSettings, copyContext);

		// Source series are appended after any series the destination already has; the table is
		// not emptied first.
		ChildList seriesTable = destContent.seriesTable;
		ItemListBase sourceTable = sourceContent.seriesTable;
		if (seriesTable == null)
			throw null;

		// Each new series gets the current table size as its index and is added only at the end of
		// the pass, so the size grows by one each time: with an empty destination and three source
		// series, the indexes are 0, 1 and 2. The index field is later overwritten with the
		// source's index.
		for (int i = 0; i < sourceTable.items.size(); i++)
		{
			Series sourceSeries = (Series)sourceTable.items.get(i);
			PkWorkbook jSource = seriesTable.owner.workbook;
			int index = seriesTable.size();
			Series destSeries = new Series(seriesTable, index);
			// The group is resolved by value in the destination renderer, which is why the
			// renderer copy must run first; later steps that reach parent.owner go through this
			// group.
			destSeries.chartTypeGroup = destSeries.chart.chart.renderer.getGroup(sourceSeries.chartTypeGroup.getValue());
			if (sourceSeries.formatting != null)
			{
				destSeries.formatting = new SeriesFormat(destSeries);
				destSeries.formatting.copyFrom(sourceSeries.formatting, copyContext);
			}
			if (sourceSeries.errorBarPlus != null)
			{
				destSeries.getErrorBarPlus().copyFrom(sourceSeries.getErrorBarPlus(), copyContext);
			}
			if (sourceSeries.errorBarMinus != null)
			{
				destSeries.getErrorBarMinus().copyFrom(sourceSeries.getErrorBarMinus(), copyContext);
			}
			// Text values are shared as they are, and byte arrays are rewritten through
			// BytecodeRewriter with copyContext. Values of any other type are not carried over,
			// though stringValue is.
			Object value = sourceSeries.value;
			if (value != null)
			{
				destSeries.stringValue = sourceSeries.stringValue;
				if ((value instanceof String))
				{
					destSeries.value = value;
				}
				else if ((value instanceof byte[]))
				{
					ChartBase sourceContext = sourceSeries.chart.chart;
					byte[] sourceBytes = (byte[])value;
					ChartBase destContext = destSeries.chart.chart;
					destSeries.value = BytecodeRewriter.transform(sourceBytes, -1, 0, 0, copyContext);
				}
			}
			// Each formula present in the source gets a fresh reference bound to the destination
			// chart before the source formula is copied into it.
			if (sourceSeries.valueFormula != null)
			{
				ChartBase destContext = destSeries.chart.chart;
				destSeries.valueFormula = new ExternalRef(destContext, null, destSeries.valueFormula);
				ExternalRef sourceFormula = sourceSeries.valueFormula;
				destSeries.valueFormula.copyFrom(sourceFormula, copyContext);
			}
			if (sourceSeries.categoryFormula != null)
			{
				ChartBase destContext = destSeries.chart.chart;
				destSeries.categoryFormula = new ExternalRef(destContext, null, destSeries.categoryFormula);
				ExternalRef sourceFormula = sourceSeries.categoryFormula;
				destSeries.categoryFormula.copyFrom(sourceFormula, copyContext);
			}
			if (sourceSeries.bubbleFormula != null)
			{
				ChartBase destContext = destSeries.chart.chart;
				destSeries.bubbleFormula = new ExternalRef(destContext, null, destSeries.bubbleFormula);
				ExternalRef sourceFormula = sourceSeries.bubbleFormula;
				destSeries.bubbleFormula.copyFrom(sourceFormula, copyContext);
			}
			// The pivot source is reused or created when the source has one, and cleared when it
			// does not.
			if (sourceSeries.pivotSource != null)
			{
				if (destSeries.pivotSource == null)
				{
					destSeries.pivotSource = new CellStyle(destSeries, destSeries.chart.chart);
				}
				destSeries.pivotSource.copyFrom(sourceSeries.pivotSource, copyContext);
			}
			else
			{
				destSeries.pivotSource = null;
			}
			SortedMarkerList categoryCache = sourceSeries.categoryCache;
			// Markers are copied only when the source cache is non-empty. Each new marker is added
			// to the destination cache before its index, formatting, style and binding are filled.
			if ((categoryCache != null) && (categoryCache.size() != 0))
			{
				SortedMarkerList destCat = destSeries.getCategoryCache();
				SortedMarkerList sourceCat = sourceSeries.categoryCache;
				if (destCat == null)
					throw null;

				for (int k = 0; k < sourceCat.size(); k++)
				{
					Marker sourceChild = (Marker)sourceCat.entries.get(k);
					Series destChartChild = destCat.parent;
					int destChartChildIndex = sourceChild.index;
					Marker destChild = new Marker(destChartChild, destChartChildIndex);
					ByteUtil2.add(destCat.entries, destChild);
					destChild.index = sourceChild.index;
					if (sourceChild.formatting != null)
					{
						destChild.formatting = new SeriesFormat(destChild);
						destChild.formatting.copyFrom(sourceChild.formatting, copyContext);
					}
					if (sourceChild.style != null)
					{
						destChild.style = new CellStyle(destChild, destChild.series.chart.chart);
						destChild.style.copyFrom(sourceChild.style, copyContext);
					}
					if (sourceChild.binding != null)
					{
						// The binding's chart is reached through the series' chart type group
						// rather than through series.chart.
						ChartBase destContext = destChild.series.chartTypeGroup.parent.owner;
						destChild.binding = new SeriesElement(destContext, destChild, 5);
						destChild.binding.copyFrom(sourceChild.binding, copyContext);
					}
				}
			}
			ItemListBase d = sourceSeries.trendlines;
			// Each trendline is created with the source's index and id and appended before its
			// remaining fields are copied.
			if ((d != null) && (d.size() != 0))
			{
				Trendlines destDt = destSeries.getTrendlines();
				Trendlines sourceDt = sourceSeries.getTrendlines();
				if (destDt == null)
					throw null;

				for (int k = 0; k < sourceDt.size(); k++)
				{
					Series destDtSeries = destDt.owner;
					int destDtSeriesIndex = sourceDt.get(k).index;
					String destDtSeriesid = sourceDt.get(k).id;
					Trendline dtLine = new Trendline(destDtSeries, destDtSeriesIndex, destDtSeriesid);
					ByteUtil2.add(destDt.items, dtLine);
					dtLine.copyFrom(sourceDt.get(k), copyContext);
				}
			}
			destSeries.index = sourceSeries.index;
			destSeries.formulaLinked = sourceSeries.formulaLinked;
			if (sourceSeries.dataLabels != null)
			{
				ChartBase destContext = destSeries.chart.chart;
				destSeries.dataLabels = new SeriesElement(destContext, destSeries, 8);
				destSeries.dataLabels.copyFrom(sourceSeries.dataLabels, copyContext);
			}
			destSeries.axisFormat = sourceSeries.axisFormat;
			if (sourceSeries.labelsCustom != null)
			{
				ChartBase destContext = destSeries.chartTypeGroup.parent.owner;
				destSeries.labelsCustom = new SeriesElement(destContext, destSeries, 15);
				destSeries.labelsCustom.copyFrom(sourceSeries.labelsCustom, copyContext);
			}
			if (sourceSeries.dataCache != null)
			{
				TripleSlots destDataCache = destSeries.getCache();
				TripleSlots sourceDataCache = sourceSeries.dataCache;
				if (destDataCache == null)
					throw null;
				// The values array is duplicated so the two caches do not share it; style and
				// flags are plain assignments.
				int[] sourceValues = sourceDataCache.values;
				if (sourceValues != null)
				{
					int sourceValuesLen = sourceValues.length;
					destDataCache.values = new int[sourceValuesLen];
					System.arraycopy(sourceDataCache.values, 0, destDataCache.values, 0, sourceValuesLen);
				}
				destDataCache.style = sourceDataCache.style;
				destDataCache.flags = sourceDataCache.flags;
			}
			destSeries.setStoredIndex(sourceSeries.getSeriesIndex());
			destSeries.seriesType = sourceSeries.seriesType;
			destSeries.flags = sourceSeries.flags;
			if (sourceSeries.errorBars != null)
			{
				ChartBase destContext = destSeries.chart.chart;
				destSeries.errorBars = new SeriesElement(destContext, destSeries, 19);
				destSeries.errorBars.copyFrom(sourceSeries.errorBars, copyContext);
			}
			// The series joins the destination table only after it has been fully filled.
			ByteUtil2.add(seriesTable.items, destSeries);
		}
		destContent.overlap = sourceContent.overlap;
		destContent.depth = sourceContent.depth;
		destContent.hasData = sourceContent.hasData;
		destContent.showValues = sourceContent.showValues;
		destContent.showMarkers = sourceContent.showMarkers;
		destContent.angle = sourceContent.angle;
		destContent.transparency = sourceContent.transparency;
		// Tooltip and stock options are rebuilt as new objects or cleared, never reused.
		if (sourceContent.tooltipOptions != null)
		{
			destContent.tooltipOptions = new Overlay(destContent);
			destContent.tooltipOptions.copyFrom(sourceContent.tooltipOptions, copyContext);
		}
		else
		{
			destContent.tooltipOptions = null;
		}
		if (sourceContent.stockOptions != null)
		{
			destContent.stockOptions = new StockOptions(destContent);
			destContent.stockOptions.copyFrom(sourceContent.stockOptions, copyContext);
		}
		else {
			destContent.stockOptions = null;
		}
		destContent.flags = sourceContent.flags;

		ItemListBase sourceShapes = sourceContent.seriesHolder;
		if ((sourceShapes != null) && (sourceShapes.size() != 0))
		{
			// When the source holds drawings, the destination holder is dropped before
			// getSeriesHolder is asked for it, and rawData is then shared with the source.
			destContent.seriesHolder = null;
			ShapeCollection destShapesLoop = destContent.getSeriesHolder();
			ShapeCollection sourceShapesParent = sourceContent.getSeriesHolder();
			boolean copyingShapes = false;
			// Whether type 29 labels and extraEntries are copied is decided only when the
			// destination holder is empty; otherwise copyingShapes stays false.
			if (destShapesLoop.size() == 0)
			{
				// Example: a partial copy into a holder in another workbook skips the type 29
				// labels and the extraEntries. Only a full copy, or a shared workbook where both
				// owners are ChartBase or neither is, copies them.
				copyingShapes = copyContext.isFullCopy() || ((destShapesLoop.workbook == sourceShapesParent.workbook) && (destShapesLoop.owner instanceof ChartBase == sourceShapesParent.owner instanceof ChartBase));
				if (copyingShapes)
				{
					destShapesLoop.extraEntries = sourceShapesParent.extraEntries;
				}
			}
			destShapesLoop.rawData = sourceShapesParent.rawData;
			for (DrawingObject sourceShapesLoop: sourceShapesParent)
			{
				// Only top-level drawings are visited; drawings inside a group are skipped by this
				// loop.
				if (!sourceShapesLoop.isInGroup())
				{
					if (sourceShapesLoop.getType() != 29)
					{
						destShapesLoop.copyDrawing(sourceShapesLoop, null, copyContext);
					}
					else
					{
						if ((copyingShapes) &&
								(sourceShapesLoop.requestOptions != null) && (!sourceShapesLoop.requestOptions.flagged))
						{
							DrawingObject destLabel;
							// A label inside a chart is added first and then given a chart anchor.
							// Any other label becomes a new ShapeDrawing that is anchored to cells
							// before it is added.
							if (sourceShapesLoop.isInChart())
							{
								destLabel = new DrawingObject(destShapesLoop, 29, 4095, destShapesLoop);
								destShapesLoop.addDrawing(destLabel);
								destLabel.setChartAnchor(1, 0, 0, 0, 0);
							}
							else
							{
								destLabel = new ShapeDrawing(destShapesLoop);
								destLabel.setAnchorFromCells(0, 0, 0, 0, 0, 0);
								destShapesLoop.addDrawing(destLabel);
							}
							// Only the timeout level and body of the request options are carried
							// over, into a new options object.
							destLabel.requestOptions = new RequestOptions();
							destLabel.requestOptions.timeoutLevel = sourceShapesLoop.requestOptions.timeoutLevel;
							destLabel.requestOptions.body = sourceShapesLoop.requestOptions.body;
						}
					}
				}
			}
		}
		else
		{
			destContent.seriesHolder = null;
		}

		destContent.trendLine = null;
		if (sourceContent.trendLine != null)
		{
			CellLinks dest = destContent.getRenderSettings();
			CellLinks source = sourceContent.trendLine;
			if (dest == null)
				throw null;

			dest.labelA = source.labelA;
			dest.labelB = source.labelB;
			dest.labelC = source.labelC;
			dest.keyA = source.keyA;
			dest.keyB = source.keyB;
			dest.ruleA = source.ruleA;
			dest.ruleB = source.ruleB;
			dest.ruleC = source.ruleC;
			dest.ruleD = source.ruleD;
			dest.countA = source.countA;
			dest.countB = source.countB;
			dest.indexA = source.indexA;

			dest.valueX = source.valueX;
			dest.valueA = source.valueA;
			dest.valueB = source.valueB;
			dest.valueH = source.valueH;
			// The data array is duplicated only when it is non-empty; an empty or missing source
			// array leaves the destination's unchanged.
			if ((source.data != null) && (source.data.length > 0))
			{
				dest.data = new byte[source.data.length];
				System.arraycopy(source.data, 0, dest.data, 0, source.data.length);
			}
			dest.valueC = source.valueC;
			dest.valueD = source.valueD;
			dest.valueF = source.valueF;
			dest.valueE = source.valueE;
			dest.valueQ = source.valueQ;
			dest.valueR = source.valueR;
			dest.valueG = source.valueG;
			dest.valueL = source.valueL;
			// Exactly three titles and three names are copied, so a source array shorter than
			// three fails with ArrayIndexOutOfBoundsException, and any entries past the third are
			// dropped.
			if (source.titles != null)
			{
				dest.titles = new String[3];
				for (int k = 0; k < 3; k++)
				{
					dest.titles[k] = source.titles[k];
				}
			}
			if (source.names != null)
			{
				dest.names = new String[3];
				for (int k = 0; k < 3; k++)
				{
					dest.names[k] = source.names[k];
				}
			}
			dest.shapes = null;
			ItemListBase sourceShapes2 = source.shapes;
			// Each source shape is cast to PictureProperty and copied into a new picture added to
			// the destination drawings, so every shape must be a PictureProperty.
			if ((sourceShapes2 != null) && (sourceShapes2.size() != 0))
			{
				for (Iterator iterator = source.shapes.iterator(); iterator.hasNext();)
				{
					DrawingObject s = (DrawingObject)iterator.next();
					ShapeCollection shapes = dest.getDrawings();
					PictureProperty outPicture = new PictureProperty(shapes);
					outPicture.copyPictureFrom((PictureProperty)s, copyContext);
					dest.getDrawings().addDrawing(outPicture);
				}
			}
			dest.valueI = source.valueI;
			dest.valueJ = source.valueJ;
			dest.valueN = source.valueN;
		}
		// The plugin model is shared, and the chart engine must already exist in the destination.
		destContent.pluginModel = sourceContent.pluginModel;
		if (destContent.chartEngine == null)
			throw null;

		destContent.scaleX = sourceContent.scaleX;
		destContent.scaleY = sourceContent.scaleY;
		destContent.roundedCorners = sourceContent.roundedCorners;
		destContent.font = sourceContent.font;
		destContent.rotation = sourceContent.rotation;
		destContent.minValue = sourceContent.minValue;
		destContent.maxValue = sourceContent.maxValue;
	}
}
