/*
 * Node that shows one image file from the scene directory as a texture, optionally through a
 * custom fragment shader. loadResources decodes the file into bitmap and sets bounds to its pixel
 * size; createResources then uploads the bitmap and builds the shader program during the draw
 * pass, and drawSelf passes texture, bounds, world alpha and program to the renderer. File names
 * are resolved by resolveScenePath, which refuses paths that leave the scene base directory.
 */
package app.scene;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.picsjoin.sggl.R;

import geom.Bounds;
import geom.Matrix2;
import media.gl.FileUtils;
import media.gl.GlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

/*
    图片显示节点
 */
public class ImageNode extends DisplayNode {
    public String shaderFileName = "";
    public String imageFileName = "";//图片名称
    //绘制属性
    public int textureHandle = -1;//纹理
    /**
     * Held only between decoding and upload; createResources recycles it and sets it null once
     * uploaded.
     */
    public Bitmap bitmap = null;
    /**
     * 0 means no custom program.
     */
    public int shaderProgram = 0;//着色器编号

    //自定义处理
    public String modelProcess = "";
    /**
     * When true, loadResources passes modelProcess, the file name and this node to the renderer's
     * listener after decoding.
     */
    public boolean isModel = false;

    public ImageNode() {
    }

    @Override
    public void drawSelf(Matrix2 matrix) {
        float worldAlpha = getWorldAlpha();
        renderContext.drawTexture(textureHandle, matrix, bounds, blendMode, false, worldAlpha, shaderProgram);
    }

    @Override
    public String getClassName() {
        return "image";
    }

    @Override
    public void parseExtra(JSONObject jsonInfo) {
        this.imageFileName = jsonInfo.optString("imageFileName", "");
        this.shaderFileName = jsonInfo.optString("shaderFileName", "");

        this.isModel = jsonInfo.optBoolean("isModel", false);
        this.modelProcess = jsonInfo.optString("modelProcess", "");
    }

    @Override
    public void writeExtra(JSONObject jsonInfo) throws JSONException {
        jsonInfo.put("imageFileName", this.imageFileName);
        jsonInfo.put("shaderFileName", this.shaderFileName);

        jsonInfo.put("isModel", this.isModel);
        jsonInfo.put("modelProcess", this.modelProcess);
    }

    //重载文件名称
    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;

        Bounds oldBounds = this.bounds;
        loadBitmap();

        // transformFrom relates the new bounds to oldBounds and is multiplied in front of the
        // current matrix.
        this.matrix = this.bounds.transformFrom(oldBounds).multiply(this.matrix);//先移动到中心点，再移动到原位置

        this.dirty = true;//触发重新加载显示对象
    }

    @Override
    public void loadResources() {
        loadBitmap();//加载位图
        if (this.isModel) {
            renderContext.listener.process(this.modelProcess, this.imageFileName, this);
        }
        // Forces createResources on the next draw.
        this.dirty = true;
    }

    @Override
    public void createResources() {
        // The old program and texture are deleted before replacements are built.
        GlUtils.deleteProgram(this.shaderProgram);
        this.shaderProgram = 0;
        // Only a name inside the scene directory yields a path; otherwise no custom program is
        // made and shaderProgram stays 0.
        String shaderPath = shaderFileName.length() > 0 ? resolveScenePath(shaderFileName) : null;
        if (shaderPath != null) {
            String path = shaderPath;
            String sVert = GlUtils.readRawResource(renderContext.getContext(), R.raw.square_texture_v);//取默认vertex shader
            String sFrag = FileUtils.readFile(path);//取修改的fragment shader
            this.shaderProgram = GlUtils.createProgram(sVert, sFrag); //创建特效shader
        }
        //加载位图
        GlUtils.deleteTexture(this.textureHandle);
        this.textureHandle = -1;
        // Upload needs a decoded bitmap, which is gone after the first upload, so each rebuild
        // needs a fresh loadBitmap, as setImageFileName and loadResources provide.
        if (imageFileName.length() > 0 && bitmap != null) {
            textureHandle = GlUtils.loadTexture(bitmap, false, "SGImageGraph");
            //释放位图
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void releaseResources() {
        if(this.textureHandle != -1)
        {
            GlUtils.deleteTexture(this.textureHandle);
            this.textureHandle = -1;
        }
        GlUtils.deleteProgram(this.shaderProgram);
        this.shaderProgram = 0;
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public final void loadBitmap() {
        if (this.imageFileName != null && this.imageFileName.length() > 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Decodes without premultiplying colour by alpha.
            opts.inPremultiplied = false;
            String path = resolveScenePath(this.imageFileName);
            bitmap = path != null ? BitmapFactory.decodeFile(path, opts) : null;
            if (bitmap != null) {
                // Bounds follow the decoded pixel size, e.g. a 640x480 file gives (0,0,640,480); a
                // failed decode keeps the previous bounds.
                bounds = new Bounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    //场景目录下的文件路径，超出场景目录时返回null
    private String resolveScenePath(String fileName) {
        // The base is recovered by cutting fileName back off the joined path.
        String path = renderContext.getScene().basePath + fileName;
        String basePath = path.substring(0, path.length() - fileName.length());
        try {
            File baseDir;
            // An empty base means the working directory, a base ending in a separator is itself
            // the directory, and otherwise its parent directory is used.
            if (basePath.isEmpty()) {
                baseDir = new File(".");
            } else if (basePath.endsWith(File.separator)) {
                baseDir = new File(basePath);
            } else {
                baseDir = new File(basePath).getAbsoluteFile().getParentFile();
            }
            String base = baseDir.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            String target = new File(path).getCanonicalPath();
            // Both sides are canonical, so .. segments and symbolic links are resolved before
            // comparing: with base /s/scene/ the name ../x.png resolves to /s/x.png and yields
            // null. The joined, non-canonical path is what gets returned.
            if (target.startsWith(prefix)) {
                return path;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }
}
