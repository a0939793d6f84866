// Stands in, test-side, for the Android jar's javax.microedition.khronos.egl.EGLContext, whose getEGL()
// reaches the native EGLImpl (the GPU, which this host lacks; Robolectric never instruments javax.*).
// getEGL() gives an EGL10 whose calls all succeed and draw nothing, so GPUImage's own code runs.
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;
import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglChooseConfig":
                        ((int[]) args[4])[0] = 1;
                        // configs (args[2]) can be null when the caller only asks for the count.
                        if (args[2] != null) ((EGLConfig[]) args[2])[0] = new EGLConfig() {};
                        return true;
                    case "eglGetDisplay":
                        return new EGLDisplay() {};
                    case "eglCreatePbufferSurface":
                        return new EGLSurface() {};
                    case "eglCreateContext":
                        // EGLContext is abstract, so the Android jar's concrete EGLContextImpl is
                        // returned.
                        return new EGLContextImpl(1);
                    default:
                        // Every other call reports success.
                        return true;
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
