// Does the host's part for the PointInROI block: declares its variables, sets the inputs, runs it, prints the output.

import icy.roi.BooleanMask2D;
import icy.roi.BooleanMask3D;
import icy.roi.ROI;
import icy.roi.ROI2D;
import icy.roi.ROI3D;
import icy.sequence.Sequence;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.TreeMap;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import plugins.adufour.blocks.util.VarList;
import plugins.adufour.vars.lang.Var;
import plugins.jrogers.blocks.PointInROI;

public class PointInROIExample
{
    public static void main(String[] args) throws Exception
    {
        if (args.length < 3)
        {
            System.err.println("usage: WORKBOOK|ROIS <large ROIs> <points .xls | query ROIs> [header rows [image file]]");
            System.err.println("ROIs: boxes separated by ';', x,y,w,h (2D, every plane) or x,y,z,w,h,d (3D)");
            System.exit(2);
        }
        PointInROI block = new PointInROI();
        VarList in = new VarList(), out = new VarList();
        block.declareInput(in);
        block.declareOutput(out);

        Var<Enum<?>> type = in.get("Input Type");
        for (Enum<?> constant : type.getValue().getDeclaringClass().getEnumConstants())
        {
            if (constant.name().equals(args[0]))
                type.setValue(constant);
        }
        in.<ROI[]> get("Large ROIs").setValue(parseROIs(args[1]));
        if (args[0].equals("WORKBOOK"))
            in.<Workbook> get("List of points").setValue(new HSSFWorkbook(new FileInputStream(args[2])));
        else
            in.<ROI[]> get("ROIs to class").setValue(parseROIs(args[2]));
        if (args.length > 3)
            in.<Integer> get("Number of Header Rows (Workbook only)").setValue(Integer.parseInt(args[3]));
        if (args.length > 4)
            in.<Sequence> get("Sequence").setValue(new Sequence(new File(args[4]).getName(), args[4]));

        block.run();

        DataFormatter formatter = new DataFormatter();
        for (Sheet sheet : out.<Workbook> get("Points by ROI").getValue())
        {
            System.out.println(sheet.getSheetName());
            for (Row row : sheet)
            {
                StringBuilder line = new StringBuilder();
                for (Cell cell : row)
                    line.append(line.length() > 0 ? "\t" : "").append(formatter.formatCellValue(cell));
                System.out.println(line);
            }
        }
    }

    /** Boxes separated by ';': x,y,w,h a 2D rectangle on every plane, x,y,z,w,h,d a 3D box. */
    private static ROI[] parseROIs(String text)
    {
        String[] boxes = text.split(";");
        ROI[] rois = new ROI[boxes.length];
        for (int i = 0; i < boxes.length; i++)
        {
            int[] v = Arrays.stream(boxes[i].split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray();
            if (v.length == 4)
                rois[i] = new ROI2D(filled(new Rectangle(v[0], v[1], v[2], v[3])), -1, -1, -1);
            else
            {
                TreeMap<Integer, BooleanMask2D> slices = new TreeMap<Integer, BooleanMask2D>();
                for (int z = 0; z < v[5]; z++)
                    slices.put(v[2] + z, filled(new Rectangle(v[0], v[1], v[3], v[4])));
                rois[i] = new ROI3D(new BooleanMask3D(slices), -1, -1);
            }
        }
        return rois;
    }

    private static BooleanMask2D filled(Rectangle bounds)
    {
        boolean[] mask = new boolean[bounds.width * bounds.height];
        Arrays.fill(mask, true);
        return new BooleanMask2D(bounds, mask);
    }
}
