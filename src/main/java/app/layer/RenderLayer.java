/*
 * Render layer with no child inputs that produces its output directly from its render context,
 * passing zero offsets, its payload twice and its ratio three times. Its scale is fixed at 1, and
 * renderAt returns the same result as render whatever the input or progress.
 */
package app.layer;

import java.util.Collections;

import app.render.RenderCache;
import app.render.RenderContext;
import app.render.RenderInput;

public class RenderLayer extends BaseRenderLayer {

    private final Object payload;
    private final RenderCache renderCache = new RenderCache();

    public RenderLayer(RenderContext renderContext) {
        this(renderContext, null);
    }

    public RenderLayer(RenderContext renderContext, Object payload) {
        super(Collections.emptyList());
        setRenderContext(renderContext);
        this.payload = payload;
    }

    @Override
    float getScale() {
        return 1.0f;
    }

    @Override
    public Object render() {
        return this.renderContext.resolve(0.0f, 0.0f, this.payload, this.payload, getRatio(), getRatio(), getRatio());
    }

    @Override
    Object renderAt(RenderInput renderInput, float progress) {
        return render();
    }

    @Override
    public void release() {
        // Calls the base release only when a render context was set.
        if (this.renderContext != null) {
            super.release();
        }
    }

    @Override
    public void setRatio(float ratio) {
        // Stores the ratio directly without calling the base implementation.
        this.ratio = ratio;
    }
}
