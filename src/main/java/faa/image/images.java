/*
 * Holds application icons as static fields, loaded once when the class is first initialised, from
 * PNG resources located next to this class. The private constructor keeps it from being
 * instantiated; callers read the fields directly.
 */
package faa.image;

import java.awt.Image;

import javax.swing.ImageIcon;

public class images
{
  public static Image newImage;
  public static Image openImage;
  public static Image saveImage;
  public static Image saveAsImage;
  public static Image addImage;
  public static Image editImage;
  public static Image deleteImage;
  public static Image closeFile;
  public static Image helpImg;
  public static Image RefreshM;
  public static Image ChartM;
  public static Image ImageAlert;
  public static Image previewImage;
  public static Image printImage;
  public static Image helpImage;
  public static ImageIcon aboutIcon;
  public static Image appendImage;
  public static Image movedownImage;
  public static Image moveupImage;
  public static Image removeImage;
  public static Image runImage;
  public static Image moveleftImage;
  public static Image moverightImage;

  static
  {
    // A relative name passed to getResource resolves inside this class's package, so the PNG files
    // must sit beside images.class.
    Class<images> cls = images.class;

    // If any load throws, the error is printed and the remaining assignments are skipped, so that
    // field and the ones after it stay null; fields not assigned in this block are always null.
    try
    {
      openImage = new ImageIcon(cls.getResource("openFile.png")).getImage();
      closeFile = new ImageIcon(cls.getResource("closeFile.png")).getImage();
      helpImg = new ImageIcon(cls.getResource("help.png")).getImage();
      RefreshM = new ImageIcon(cls.getResource("RefreshM.png")).getImage();
      ChartM = new ImageIcon(cls.getResource("ChartM.png")).getImage();
      ImageAlert= new ImageIcon(cls.getResource("AlertMm.png")).getImage();
      aboutIcon = new ImageIcon(cls.getResource("about.png"));
    }
    catch (Exception ex)
    {
      System.err.println("Error: cannot load the image file ''\n" + ex);
    }
  }

  private images()
  {
  }
}
