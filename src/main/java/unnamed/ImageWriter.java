package unnamed;

/**
 * Holds one bitmap and a hash of its encoded bytes; release drops the bitmap and those bytes.
 */
public class ImageWriter implements Disposable
{
    public BitmapBuffer image;
    public int hash;

    public ImageWriter(ImageBrush brush)
    {
        this.setImage((BitmapBuffer) brush.bitmap);
    }

    public ImageWriter(byte[] imageData)
    {

        this.setImage(new BitmapBuffer(new ByteArrayOutput(imageData)));
    }

    public final void setImage(BitmapBuffer image)
    {
        this.image = image;
        // The hash is recomputed here, so replacing the image through setImage keeps it in step
        // with the content.
        this.hash = PreferenceHelper.hashBytes(image.data);
    }

    public void release()
    {
        // Release can run more than once, since dispose also calls it; the null check makes later
        // calls do nothing.
        if(this.image != null)
        {
            this.image.data = null;
            this.image = null;
        }
    }

    public void save(ByteStream stream, int format)
    {

        // Format 5 is written with a fixed quality of 80; encoder failures are reported, not
        // thrown.
        if (format == 5)
        {
            BitmapBuffer bufferedImage = this.image;

            long quality = 80;

            try
            {
                BitmapHelpers.write(bufferedImage, stream, quality);
            }
            catch (Exception e)
            {
                Diagnostics.report();
            }
        }
        else if (format == 6)
        {
            BitmapBuffer bufferedImage = this.image;

            try
            {
                bufferedImage.renderTo(stream, ChartStyle.PNG);
            }
            catch (Exception e)
            {
                Diagnostics.report();
            }
        }

        else if (format == 67)
        {
            // accepted, but nothing is written for this format
        }
        else
        {
            // Any format other than 5, 6 and 67 is rejected.
            throw new IllegalStateException("Cannot save in this image format.");
        }
    }

    @Override
    public void dispose()
    {
        this.release();
    }

}
