/*
 * Stand-in for the device's GPU: under Robolectric no GL surface is ever created, so a renderer set on
 * a GLSurfaceView gets onSurfaceCreated from this shadow instead, on a thread of its own as from a GL
 * thread, with a GL10 that reports the GPU below. As on a device, that happens once the view is
 * attached to the window (a surface exists only then). The system property "stubs.gpu.extensions" sets the
 * extensions it reports (default: ETC1 only). Test class path only; registered in robolectric.properties.
 */
package stubs;

import android.opengl.GLSurfaceView;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends org.robolectric.shadows.ShadowGLSurfaceView {
    public static final String RENDERER = "Stand-in GPU";

    @RealObject
    private GLSurfaceView realView;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        String extensions = System.getProperty("stubs.gpu.extensions", "GL_OES_compressed_ETC1_RGB8_texture");
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGetString")) {
                        int name = (Integer) args[0];
                        if (name == GL10.GL_RENDERER) return RENDERER;
                        if (name == GL10.GL_EXTENSIONS) return extensions;
                        return "";
                    }
                    return null;
                });
        Runnable surfaceCreated = () -> new Thread(() -> renderer.onSurfaceCreated(gl, null), "GLThread stand-in").start();
        if (realView.isAttachedToWindow()) {
            surfaceCreated.run();
            return;
        }
        realView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                surfaceCreated.run();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }
}
