/*
 * Wraps one image as a clipboard Transferable that offers DataFlavor.imageFlavor alone.
 * getTransferData checks the requested flavor through isDataFlavorSupported and then returns the
 * image reference the constructor was given.
 */
package TalsaTor;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Hands an image to the clipboard as DataFlavor.imageFlavor.
 */
public class ImageSelection implements Transferable
{
    protected Image m_image;

    public ImageSelection(Image image)
    {
        m_image = image;
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        return new DataFlavor[] {DataFlavor.imageFlavor};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        return DataFlavor.imageFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
    {
        // Any other flavor throws UnsupportedFlavorException. A null flavor throws it too, because
        // imageFlavor.equals(null) is false.
        if (!isDataFlavorSupported(flavor))
            throw new UnsupportedFlavorException(flavor);
        return m_image;
    }
}
