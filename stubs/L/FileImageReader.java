// Stand-in for the camera behind CameraX's image reader (a camera is a device: plain stand-in): serves frames decoded from an image file, with the 3A states and rotation it is set to report.
package L;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.internal.CameraCaptureResultImageInfo;

import java.nio.ByteBuffer;

public class FileImageReader implements ImageReaderProxy {
    private final String path;
    public CameraCaptureResult captureResult;
    public int rotationDegrees;

    public FileImageReader(String path, CameraCaptureResult captureResult, int rotationDegrees) {
        this.path = path;
        this.captureResult = captureResult;
        this.rotationDegrees = rotationDegrees;
    }

    /** A new frame from the file each time; null when the file holds no image. */
    @Override public ImageProxy acquireLatestImage() {
        // Each call decodes the file again and yields a new frame, whereas an image reader returns
        // null when no new image is queued.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        return new Frame(new YImage(bitmap), new CameraCaptureResultImageInfo(captureResult, rotationDegrees));
    }

    /** One camera frame, under both ImageProxy names; closing it closes its image. */
    public static final class Frame implements ImageProxy, media.Frame {
        private final Image image;
        private final ImageInfo info;
        public volatile boolean closed;

        public Frame(Image image, ImageInfo info) {
            this.image = image;
            this.info = info;
        }

        @Override public ImageInfo getImageInfo() {
            return info;
        }

        @Override public Image getImage() {
            return closed ? null : image;
        }

        @Override public int getWidth() {
            return image.getWidth();
        }

        @Override public int getHeight() {
            return image.getHeight();
        }

        @Override public void close() {
            closed = true;
            if (image != null) {
                image.close();
            }
        }
    }

    /** A YUV_420_888 image whose first (Y) plane holds the bitmap's luminance. */
    static final class YImage extends Image {
        private final int width;
        private final int height;
        private final Plane[] planes;

        YImage(Bitmap bitmap) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] luma = new byte[width * height];
            for (int k = 0; k < pixels.length; k++) {
                int p = pixels[k];
                luma[k] = (byte) ((((p >> 16) & 0xFF) * 299 + ((p >> 8) & 0xFF) * 587 + (p & 0xFF) * 114) / 1000);
            }
            byte[] chroma = new byte[((width + 1) / 2) * ((height + 1) / 2)];
            java.util.Arrays.fill(chroma, (byte) 128);
            planes = new Plane[] {plane(luma, width), plane(chroma, (width + 1) / 2), plane(chroma, (width + 1) / 2)};
        }

        private static Plane plane(byte[] data, int rowStride) {
            return new Plane() {
                @Override public int getRowStride() {
                    return rowStride;
                }

                @Override public int getPixelStride() {
                    return 1;
                }

                @Override public ByteBuffer getBuffer() {
                    return ByteBuffer.wrap(data).asReadOnlyBuffer();
                }
            };
        }

        @Override public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override public int getWidth() {
            return width;
        }

        @Override public int getHeight() {
            return height;
        }

        /**
         * Always 0 in this stub, whereas a camera Image reports its capture time in nanoseconds.
         */
        @Override public long getTimestamp() {
            return 0L;
        }

        @Override public int getTransform() {
            return 0;
        }

        @Override public int getScalingMode() {
            return 0;
        }

        @Override public Plane[] getPlanes() {
            return planes;
        }

        /**
         * Empty here, so the planes stay readable after close; a real Image frees its buffers and
         * later plane access throws IllegalStateException.
         */
        @Override public void close() {
        }
    }
}
