/*
 * Sorts points into regions and writes the result as an Excel workbook, with one sheet per large
 * ROI listing the points that fall inside it. When run executes, the Input Type variable decides
 * where the points come from: the first sheet of an input workbook (X, Y and optional Z columns),
 * or the mass centres of the query ROIs. Each sheet starts with a row holding a dataset name and
 * the large ROI's mass centre. One row follows for each contained point, giving its index and
 * coordinates. Mass centres come from boolean masks for 2D and 3D ROIs and from the bounds centre
 * for any other ROI.
 */
package plugins.jrogers.blocks;

import icy.file.FileUtil;
import icy.plugin.abstract_.Plugin;
import icy.roi.BooleanMask2D;
import icy.roi.BooleanMask3D;
import icy.roi.ROI;
import icy.roi.ROI2D;
import icy.roi.ROI3D;
import icy.sequence.Sequence;
import icy.type.point.Point3D;
import icy.type.point.Point5D;
import icy.type.rectangle.Rectangle5D;

import java.awt.geom.Point2D;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.WorkbookUtil;

import plugins.adufour.blocks.util.VarList;
import plugins.adufour.vars.lang.VarEnum;
import plugins.adufour.vars.lang.VarInteger;
import plugins.adufour.vars.lang.VarROIArray;
import plugins.adufour.vars.lang.VarSequence;
import plugins.adufour.vars.lang.VarWorkbook;
import plugins.adufour.vars.util.VarException;

/**
 * Block whose inputs and output are exposed through VarList maps; run reads the input variables
 * and replaces the output workbook on every call.
 */
public class PointInROI extends Plugin implements ROIBlock
    {

        VarROIArray roiIN = new VarROIArray("Large ROIs");
        VarROIArray queryROI= new VarROIArray("Query ROIs");
        /**
         * Workbook input with no default content; run reads only its first sheet, and only in
         * WORKBOOK mode.
         */
        VarWorkbook pointsIn=new VarWorkbook("List of points",(Workbook) null); 
        final VarSequence sequence = new VarSequence("Sequence", null);
        VarEnum<InputType> IType= new VarEnum<InputType>("Input Type", InputType.ROIS);
        /**
         * Used as the zero-based index of the first data row, so the default of 1 skips exactly
         * one header row.
         */
        VarInteger headerRows=new VarInteger("Header Rows",1);
       	VarWorkbook pointsOut=new VarWorkbook("Workbook","Sheet 1");

	public void declareInput(VarList inputMap)
		{
                pointsIn.setDefaultEditorModel(null);
		inputMap.add("List of points", pointsIn);

                inputMap.add("ROIs to class",queryROI);
		inputMap.add("Large ROIs", roiIN);
                inputMap.add("Sequence",sequence);
                inputMap.add("Input Type", IType);
                inputMap.add("Number of Header Rows (Workbook only)", headerRows);
       		}

	public void declareOutput(VarList outputMap)
		{
                pointsOut.setDefaultEditorModel(null);
		outputMap.add("Points by ROI", pointsOut);
		}

	public void run()
		{
                // WORKBOOK mode ignores queryROI, and ROIS mode ignores pointsIn and headerRows;
                // both modes need the large ROIs and an optional sequence.
                switch (IType.getValue())
                        {
                        case WORKBOOK:
		 pointsOut.setValue(pointsInROI(roiIN,sequence.getValue(),pointsIn,headerRows));
                 break;
                 case ROIS:
                 pointsOut.setValue(pointsInROI(roiIN,sequence.getValue(),queryROI));
                 break;
                 default:
                 throw new VarException(IType, "Unsupported Input");
                        }
               }

  protected enum InputType
    {
        WORKBOOK("Workbook"),
        ROIS("Regions of Interest");

        // the text that will be displayed in the combobox
        private final String displayText;
        
        // constructor ; assigns the text
        private InputType(String text) { displayText = text; }
        
        @Override public String toString() { return displayText; }
    }                  
  
  /**
   * Tests every data row of the input sheet against every large ROI, so its work grows with rows
   * times ROIs. The row at index headR must exist, because its cell count is read without a null
   * check.
   */
  private static Workbook pointsInROI(VarROIArray inROI, Sequence s, VarWorkbook pointsIN, VarInteger headR)
  {
	  ROI[] inputROI=inROI.getValue();
      
      HSSFWorkbook wb = new HSSFWorkbook();

      wb.setMissingCellPolicy(Row.CREATE_NULL_AS_BLANK);
     
      // Sheet index equals ROI index, so getSheetAt(ROINum) below finds the sheet of the matching
      // ROI; sheets are named ROI1, ROI2 and so on.
      for (int sheetNum = 0; sheetNum < inputROI.length; sheetNum++)
    	  {
    	  	wb.createSheet("ROI"+(sheetNum+1));
    	  }
 
     Workbook points=pointsIN.getValue();
     Sheet sheet=points.getSheetAt(0);
     // The loops run to the last row, past any blank rows in the sheet.
     int num=sheet.getLastRowNum()+1;
     Row row=sheet.getRow(headR.getValue()); //gets the first non-header row
     // Only the first data row decides between 3D and 2D handling for the whole sheet. If the
     // count is neither 2 nor 3, only a message is printed, no branch below runs, and each sheet
     // keeps just its header row.
     int dim=row.getPhysicalNumberOfCells();
     if (dim != 3 && dim != 2)
 	    {
 	    	System.out.println("Invalid workbook format. X, Y, (Z) expected at row" + (headR.getValue()+1) +". Check number of input header rows?");
 	    }
     
     for (int ROINum =0; ROINum < inputROI.length; ROINum++)
     {
    	ROI roi=inputROI[ROINum];
        // The mass centre is written into the header row and then reused as the query point, so T
        // and C, and in 2D also Z, come from the large ROI during the containment test.
        Point5D p=getMassCenter(roi);
     	HSSFSheet sh = wb.getSheetAt(ROINum);
     	//write p
     	HSSFRow row1 = sh.createRow(0);
        for (int i=0; i<3; i++)
			{
			Cell cell = row1.createCell(i);
			if (i==0)
				{
				cell.setCellValue(getDataSetName(inROI,s));
				}
			if (i==1)
				{
				cell.setCellValue(p.getX());
				}
			if (i==2)
				{
				cell.setCellValue(p.getY());
				}
			}
     	// These keep their values across rows, so a row with a missing cell reuses the previous
     	// row's value, or 0 on the first row.
     	double X=0;
     	double Y=0;
     	double Z=0;
     	int rowNum=1; //assumes row 1 (index 0) is the location
     	if (dim == 3)
     	{
     		// The 3D header gains a fourth cell holding the centre's Z.
     		Cell cell = row1.createCell(3);
     		cell.setCellValue(p.getZ());
	     	 for (int r=headR.getValue(); r < num; r++)
	     	 {
	     		row=sheet.getRow(r);
	     		if (row != null)
	     		{
	     			for (int c=0; c < 3; c++)
	     			{
	     			cell = row.getCell(c);
	     			if (cell != null)
	     				{
	     					if (c==0)
	     						{
	     						// getNumericCellValue expects a numeric cell, so text in a
	     						// coordinate column fails here.
	     						X=cell.getNumericCellValue();
	     						}
	     					if (c==1)
	     						{
	     						Y=cell.getNumericCellValue();
	     						}
	     					if (c==2)
	     						{
	     						Z=cell.getNumericCellValue();
	     						}
	     				}
	     			}
	     			p.setLocation(X, Y, Z, p.getT(), p.getC());
	     			if (roi.contains(p))
	     				{
	     				 HSSFRow row2 = sh.createRow(rowNum);
	     			        rowNum++; // increment for writing positive region data
	     			        for (int i=0; i<4; i++)
	     					{
	     						cell = row2.createCell(i);
	     						if (i==0)
	     							{
	     							// The point index is r-1 whatever the header count is: with
	     							// one header row, spreadsheet row index 1 is written as 0, and
	     							// with two header rows the first point is written as 1.
	     							cell.setCellValue(r-1);
	     							}
	     						if (i==1)
	     						{
	     						cell.setCellValue(X);
	     						}
	     					if (i==2)
	     						{
	     						cell.setCellValue(Y);
	     						}
	     					if (i==3)
	     					{
	     					cell.setCellValue(Z);
	     					}
	     					}
	     				}
	     		}
	     		}
	     	 }
     	if (dim == 2)
     	{
	     	 for (int r=headR.getValue(); r < num; r++)
	     	 {
	     		row=sheet.getRow(r);
	     		if (row != null)
	     		{
	     			for (int c=0; c < 2; c++)
	     			{
	     			Cell cell = row.getCell(c);
	     			if (cell != null)
	     				{
	     					if (c==0)
	     						{
	     						X=cell.getNumericCellValue();
	     						}
	     					if (c==1)
	     						{
	     						Y=cell.getNumericCellValue();
	     						}
	     				}
	     			}
	     			// Z is left at its current value, which is the ROI centre's Z for every row,
	     			// since no 2D row changes it.
	     			p.setLocation(X, Y, p.getZ(), p.getT(), p.getC());
	     			if (roi.contains(p))
	     				{
	     				 HSSFRow row2 = sh.createRow(rowNum);
	     			        rowNum++; // increment for writing positive region data
	     			        for (int i=0; i<3; i++)
	     					{
	     						Cell cell = row2.createCell(i);
	     						if (i==0)
	     							{
	     							cell.setCellValue(r-1);
	     							}
	     						if (i==1)
	     						{
	     						cell.setCellValue(X);
	     						}
	     					if (i==2)
	     						{
	     						cell.setCellValue(Y);
	     						}
	     					}
	     				}
	     		}
	     		}
	     	 }
     }
     return wb;
}
  
/**
 * Each query ROI is reduced to its mass centre, and that point is tested against every large ROI.
 * The query's 1-based position in its array is written as its index.
 */
private static Workbook pointsInROI(VarROIArray inROI, Sequence s, VarROIArray queryROI)
  {
	ROI[] inputROI=inROI.getValue(); //Large ROIs
	ROI[] qROI=queryROI.getValue(); //query ROIs
      
    HSSFWorkbook wb = new HSSFWorkbook();
      wb.setMissingCellPolicy(Row.CREATE_NULL_AS_BLANK);
     
      for (int sheetNum = 0; sheetNum < inputROI.length; sheetNum++)
    	  {
    	  	wb.createSheet("ROI"+(sheetNum+1));
    	  }

     for (int ROINum =0; ROINum < inputROI.length; ROINum++)
     {
    	ROI roi=inputROI[ROINum];
        Point5D p=getMassCenter(roi);
     	HSSFSheet sh = wb.getSheetAt(ROINum);
     	//write p
     	HSSFRow row = sh.createRow(0);
        for (int i=0; i<3; i++)
			{
			Cell cell = row.createCell(i);
			if (i==0)
				{
				cell.setCellValue(getDataSetName(inROI,s));
				}
			if (i==1)
				{
				cell.setCellValue(p.getX());
				}
			if (i==2)
				{
				cell.setCellValue(p.getY());
				}
			}
     	int rowNum=1;
     	// Only the first query ROI picks 3D or 2D handling, so a mixed array is handled by that
     	// first type; an empty array leaves only the header row.
     	if (qROI.length > 0 && qROI[0] instanceof ROI3D)
     	{
     		Cell cell = row.createCell(3);
     		cell.setCellValue(p.getZ());
     		for(int q=0; q<qROI.length;q++)
     		{
     			ROI qR=qROI[q];
     			// p now holds the query's full 5D centre, so its own Z, T and C take part in the
     			// containment test.
     			p=getMassCenter(qR);
     			if (roi.contains(p))
     			{
     			HSSFRow row1 = sh.createRow(rowNum);
     		    rowNum++; // increment for writing positive region data
		        for (int i=0; i<4; i++)
				{
				cell = row1.createCell(i);
				if (i==0)
					{
					cell.setCellValue(q+1); //starts counting at 1
					}
				if (i==1)
					{
					cell.setCellValue(p.getX());
					}
				if (i==2)
					{
					cell.setCellValue(p.getY());
					}
				if (i==3)
					{
					cell.setCellValue(p.getZ());
					}
				}
     			}
     			
     		}
     	}
     	if (qROI.length > 0 && qROI[0] instanceof ROI2D)
     	{
     	 for (int q=0; q < qROI.length; q++)
     	 {
     		 ROI qR=qROI[q];
     		 p=getMassCenter(qR);
     		 if (roi.contains(p))
     		 {
     		 HSSFRow row1 = sh.createRow(rowNum);
		        rowNum++; // increment for writing positive region data
		        for (int i=0; i<3; i++)
				{
					Cell cell = row1.createCell(i);
					if (i==0)
						{
						cell.setCellValue(q+1); //starts counting at 1
						}
					if (i==1)
					{
					cell.setCellValue(p.getX());
					}
				if (i==2)
					{
					cell.setCellValue(p.getY());
					}
				}
     		 }
     	}
     }

     }
     return wb;
}
 
  /**
   * It is called only inside the per-ROI loops, so the ROI array has at least one element when
   * index 0 is read. The name is worked out again for each ROI.
   */
  private static String getDataSetName(VarROIArray rois, Sequence sequence)
	{
		// Find a name for the dataset
		String dataSetName = "Points in ROI";
		if (sequence == null)
		{
			// Try and find a dataset name from the input ROIs
			java.util.List<Sequence> sequences = rois.getValue()[0].getSequences();

			if (sequences.size() > 0)
			{
				sequence = sequences.get(0);
			}
		}

		if (sequence == null)
		{	
			dataSetName = "--";
		}
		else
		{
			// Falls back to the sequence name when the file name comes out empty, which is the
			// case for a sequence not loaded from a file.
			dataSetName = FileUtil.getFileName(sequence.getFilename());
			
			if (dataSetName.isEmpty())
				{
				dataSetName = sequence.getName();
				}
		}

		// Dodgy characters in the file name will cause problems with Excel, so make it safe
		return WorkbookUtil.createSafeSheetName(dataSetName);
	}
  
  /**
   * The overload is chosen by runtime type: 2D ROIs take Z, T and C from the ROI itself, and 3D
   * ROIs take T and C from the ROI itself.
   */
  public static Point5D getMassCenter( ROI roi )
  {
      if( roi instanceof ROI2D )
      {
          final ROI2D r2 = (ROI2D) roi;
          Point2D center = getMassCenter(r2);
          return new Point5D.Double( center.getX(), center.getY(), r2.getZ(), r2.getT(), r2.getC() );
      }
      if( roi instanceof ROI3D )
      {
          final ROI3D r3 = (ROI3D) roi;
          Point3D center = getMassCenter(r3);
          return new Point5D.Double( center.getX(), center.getY(), center.getZ(), r3.getT(), r3.getC() );
      }
      // Any other ROI type falls back to the centre of its 5D bounding box, not a pixel-weighted
      // centre.
      Rectangle5D b5 = roi.getBounds5D();
      return new Point5D.Double( b5.getCenterX(), b5.getCenterY(), b5.getCenterZ(), b5.getCenterT(), b5.getCenterC() );
  }
  
  /**
   * Averages the indices of set pixels, read row by row with off running through the flat mask
   * array, then shifts the result by the bounds origin. For example, bounds at (10, 20), 2 wide, 1
   * high, both set: x sum 1, count 2, giving (10.5, 20). An empty mask divides 0 by 0 and gives
   * NaN.
   */
  public static Point2D getMassCenter( ROI2D roi )
    {
        double x = 0, y = 0;
        int cpt = 0;
        
        BooleanMask2D mask = roi.getBooleanMask( true);
        boolean state;
        
        int off = 0;
        for( int j = 0; j < mask.bounds.height; j++ )
        {
            for( int i = 0; i < mask.bounds.width; i++ )
            {
                state = mask.mask[off++];
                if( state )
                {
                    cpt++;
                    x += i;
                    y += j;
                }
            }
        }
        
        return new Point2D.Double( mask.bounds.getX() + x / cpt, mask.bounds.getY() + y / cpt );
    }
  
  public static Point3D getMassCenter( ROI3D roi )
    {
        double x = 0, y = 0, z = 0;
        int cpt = 0;
        
        BooleanMask3D mask = roi.getBooleanMask( true);
        BooleanMask2D mask2;
        boolean state;
        
        int off;
        for( int zSlice : mask.mask.keySet() )
        {
            // off restarts at 0 for each slice because every 2D mask has its own array starting at
            // its own bounds origin.
            off = 0;
            mask2 = mask.getMask2D( zSlice);
            for( int j = 0; j < mask2.bounds.height; j++ )
            {
                for( int i = 0; i < mask2.bounds.width; i++ )
                {
                    state = mask2.mask[off++];
                    if( state )
                    {
                        cpt++;
                        // Absolute coordinates are summed here, unlike the 2D overload, because
                        // the bounds differ from slice to slice.
                        x += mask2.bounds.x + i;
                        y += mask2.bounds.y + j;
                        z += zSlice;
                    }
                }
            }
        }
        
        // The slice keys are Z positions and each slice has its own X, Y bounds; with an empty
        // mask every coordinate is NaN.
        return new Point3D.Double( x / cpt, y / cpt, z / cpt );
    }
  

    }
