// Stands in, test-side, for the Android jar's com.google.android.gles_jni.EGLContextImpl, which builds the
// native GLImpl (the GPU, which this host lacks). EGL10's constants create it; its GL10 does nothing.
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class EGLContextImpl extends EGLContext {
    /**
     * ctx is ignored; no native context is created.
     */
    public EGLContextImpl(long ctx) {
    }

    @Override
    public GL getGL() {
        // Each GL10 call returns null: void calls pass, but a call with a primitive return type
        // throws NullPointerException.
        return (GL) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> null);
    }
}
