/*
 * Exports the images of a document's body drawing, either as files through the context's exporter
 * or as base64 text to an output sink. writeImages gathers every drawing image into a payload list
 * and skips payloads with no bytes or no relevant cell reference. It names each exported image
 * with a running file number and records the name, and where used the link, in maps on the shared
 * ExportContext keyed by payload index. sendImage carries each image down the sink path.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class ImageWriter2 {
    /**
     * Shared export state: it supplies the document, settings, cells, base directory and exporter,
     * and receives the imageNames and imageLinks maps built here.
     */
    public ExportContext context = null;
    
    public ImageWriter2(ExportContext context) {
        this.context = context;
    }

    /**
     * Exports images.
     */
    public void writeImages(OutputSink sink, String pathPrefix, String dataKeyPrefix, String clientId, String options, boolean isImageResponse) {
        ImageCollection list = new ImageCollection();
        
        DrawingContainer drawingContainer = context.document.body.drawing;
        
        if (drawingContainer != null) {
            ItemListBase drawingContainerImages = drawingContainer.images;
            if ((drawingContainerImages != null) && (drawingContainerImages.count() != 0)) {
                Iterator drawingContainerImagesIterator = drawingContainer.images.iterator();
                while (drawingContainerImagesIterator.hasNext()) {
                    BaseImage image = (BaseImage) drawingContainerImagesIterator.next();
                    
                    list.add(ImageCollection.toPayload(image));
                    list.size();
                }
            }
        }
        
        int count = list.size();
        // With no images the method returns before creating the maps, so imageNames and imageLinks
        // keep whatever they held before.
        if (count == 0) {
            return;
        }
        
        // Both maps are keyed by the zero-based payload index i; imageLinks exists only for
        // non-response exports, the only path that fills it.
        context.imageNames = new HashMap<>(count);
        if (!isImageResponse) {
            context.imageLinks = new HashMap<>(count);
        }

        // Only images that reach naming are counted, so names stay consecutive: if payloads 0 and
        // 2 are named and 1 is skipped, they use numbers 0 and 1.
        int fileNumber = 0;
        for (int i = 0; i < count; ++i) {
            BinaryPayload payload = list.getPayload(i);
            if (payload.bytes == null) {
                continue;
            }
            
            // Outside single-cell mode, a payload is kept only if some visible cell references it
            // by picture or text index; those indexes are one-based, hence the comparison with i +
            // 1.
            if (false == context.settings.singleCell) {
                // Ignore images of filtered out cells.
                // Check if the picture belongs to some of the visible cells.
                boolean needExport = false;
                cells:
                for (int cellCounter = 0; cellCounter < context.cells.size(); ++cellCounter) {
                    WorkbookSheet cell = (WorkbookSheet) context.cells.get(cellCounter);
                    if (!cell.isVisible()) {
                        continue;
                    }
                    
                    if (cell.pictureList != null) {
                        int imgCount = cell.pictureList.count();
                        for (int imgCounter = 0; imgCounter < imgCount; ++imgCounter) {
                            int imgIndexInList = cell.getPictureSet().getPicture(imgCounter).getIndex();
                            
                            if (imgIndexInList == (i + 1)) {
                                needExport = true;
                                break cells;
                            }
                        }
                    }

                    if (cell.textList != null) {
                        int imgCount = cell.textList.count();
                        for (int imgCounter = 0; imgCounter < imgCount; ++imgCounter) {
                            int imgIndexInList = cell.getTexts().getText(imgCounter).getIndex();
                            
                            if (imgIndexInList == (i + 1)) {
                                needExport = true;
                                break cells;
                            }
                        }
                    }
                }

                if (!needExport) {
                    continue;
                }
            }
            else if (context.cells.size() == 1) {
                WorkbookSheet cell = (WorkbookSheet) context.cells.get(0);
                boolean needExport = false;
                if (cell.pictureList != null) {
                    int imgCount = cell.pictureList.count();
                    for (int imgCounter = 0; imgCounter < imgCount; ++imgCounter) {
                        PictureProperty picture = cell.getPictureSet().getPicture(imgCounter);
                        int imgIndexInList = picture.getIndex();

                        if (imgIndexInList == (i + 1) && !ImageUtil.isPlaceholder(picture)) {
                            needExport = true;
                            break;
                        }
                    }
                }

                if (!needExport && (cell.textList != null)) {
                    int imgCount = cell.textList.count();
                    for (int imgCounter = 0; imgCounter < imgCount; ++imgCounter) {
                        int imgIndexInList = cell.getTexts().getText(imgCounter).getIndex();
                        
                        if (imgIndexInList == (i + 1)) {
                            needExport = true;
                            break;
                        }
                    }
                }
                
                // Ignore imgages that belong to hidden cells in single cell mode.
                if (!needExport) {
                    continue;
                }
            }
            
            // Compressed payloads are written unchanged under a .pict name.
            if (payload.compressed) {
                String filename = "image" + ImageUtil.formatIndex(fileNumber, 3) + ".pict";
                ++fileNumber;
                // The name is recorded before any write, so imageNames can list images that were
                // never written.
                context.imageNames.put(i, context.resolve(pathPrefix) + filename);

                // Unlike the uncompressed branch, which skips only this image, this returns and
                // ends the export of all later images.
                if (context.settings.requireSink && (sink == null)) {
                    return;
                }
                // Bytes go out only for a file export without a sink, or for a response export
                // with a sink; other combinations record only the name.
                if (sink == null) {
                    // File scenario.
                    if (!isImageResponse) {
                        OutputEntry outputEntry = new OutputEntry();
                        outputEntry.path = context.baseDir + "/" + filename;
                        // The entry is opened before its link and output are used, and closed
                        // after the bytes are written.
                        context.exporter.open(outputEntry);
                        if (outputEntry.link != null) {
                            context.imageLinks.put(i, outputEntry.link);
                        }
                        outputEntry.output.write(payload.bytes, 0, payload.bytes.length);
                        context.exporter.close(outputEntry);
                    }
                } else if (isImageResponse) {
                    // Response scenario.
                    sendImage(sink, pathPrefix, dataKeyPrefix + filename, clientId, payload.bytes, options);
                }
            } else {
                // In this branch the payload's length field holds the image type, which selects
                // the file extension.
                int type = payload.length;
                byte[] imageData = payload.bytes;
                try {
                    // For type 6 a Decoder may convert the data, and on success both data and type
                    // (66) are replaced; a null result or any exception keeps the original bytes
                    // and type.
                    if (type == 6) {
                        Decoder decoder = new Decoder();
                        decoder.read(new ByteArrayOutput(imageData));
                        if (decoder.decoded != null) {
                            imageData = decoder.decoded;
                            type = 66;
                        }
                    }
                }
                catch(Exception e) {
                    // Keep the original data.
                }

                String filename = "image" + ImageUtil.formatIndex(fileNumber, 3) + ImageFormat.getExtension(type);
                ++fileNumber;
                
                context.imageNames.put(i, context.resolve(pathPrefix) + filename);

                // Here a missing required sink skips only this image, and its name stays recorded.
                if (context.settings.requireSink && (sink == null)) {
                    continue;
                }
                try {
                    if (sink == null) {
                        // File scenario.
                        if (!isImageResponse && (!context.settings.format.filtered || (payload.length == context.settings.format.filterLength))) {
                            OutputEntry outputEntry = new OutputEntry();
                            outputEntry.path = context.baseDir + "/" + filename;
                            context.exporter.open(outputEntry);
                            if (outputEntry.link != null) {
                                context.imageLinks.put(i, outputEntry.link);
                            }
                            outputEntry.output.write(imageData, 0, imageData.length);
                            context.exporter.close(outputEntry);
                        }
                    } else {
                        // Response scenario.
                        if (isImageResponse) {
                            sendImage(sink, pathPrefix, dataKeyPrefix + filename, clientId, imageData, options);
                        }
                    }
                }
                catch(Exception e) {
                    // Retry once; a second failure propagates.
                    if (sink == null) {
                        // The retry repeats the same write, and a link already stored by the first
                        // attempt is overwritten under the same key.
                        if (!isImageResponse && (!context.settings.format.filtered || (payload.length == context.settings.format.filterLength))) {
                            OutputEntry outputEntry = new OutputEntry();
                            outputEntry.path = context.baseDir + "/" + filename;
                            context.exporter.open(outputEntry);
                            if (outputEntry.link != null) {
                                context.imageLinks.put(i, outputEntry.link);
                            }
                            outputEntry.output.write(imageData, 0, imageData.length);
                            context.exporter.close(outputEntry);
                        }
                    } else if (isImageResponse) {
                        sendImage(sink, pathPrefix, dataKeyPrefix + filename, clientId, imageData, options);
                    }
                }
            }
        }
    }

    /**
     * Registers the destination with ExportContext first, then writes the whole image as one
     * base64 string to the sink's writer.
     */
    public final void sendImage(OutputSink sink, String pathPrefix, String dataDest, String clientId, byte[] data, String options) {
        ExportContext.register(sink, pathPrefix, dataDest, clientId, options);
        String stringData = ByteUtil2.toBase64(data);
        sink.writer.write(stringData);
    }
}
