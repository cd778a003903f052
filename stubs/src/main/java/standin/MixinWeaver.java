// Build-time stand-in for the Mixin runtime: sponge-mixin's annotations are real; this applies them
// with ASM, rewriting the target classes in Maven's target/classes (run at process-classes).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.MethodRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodNode;

/**
 * Weaves the mixins listed in the {@code *.mixins.json} files of a classes directory into their
 * target classes. Only {@code @Inject(at = @At("HEAD"), cancellable = true)} handlers are woven; an
 * {@code @Inject} of another form fails the build, and methods without {@code @Inject} (other injectors
 * included) are skipped. Running it twice changes nothing.
 */
public final class MixinWeaver {

    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";
    private static final String CALLBACK = "org/spongepowered/asm/mixin/injection/callback/";

    /**
     * Weaves every mixin of every config at the top of the classes directory given as {@code args[0]}.
     */
    public static void main(String[] args) throws IOException {
        // The weaving happens once, by rewriting the class files on disk. The Mixin runtime
        // applies mixins instead as classes are loaded, leaving the files unchanged.
        Path dir = Path.of(args[0]);
        try (DirectoryStream<Path> configs = Files.newDirectoryStream(dir, "*.mixins.json")) {
            for (Path config : configs) {
                JsonObject json = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
                String pkg = json.get("package").getAsString();
                // The "mixins", "client" and "server" lists are all woven, whatever the
                // environment. Mixin applies the "client" and "server" lists only on the matching
                // side. Other config keys, such as priority or required, are never read.
                for (String side : List.of("mixins", "client", "server")) {
                    if (json.has(side)) {
                        for (JsonElement name : json.getAsJsonArray(side)) {
                            weave(dir, (pkg + "." + name.getAsString()).replace('.', '/'));
                        }
                    }
                }
            }
        }
    }

    /** Weaves the handlers of one mixin class into each of its targets. */
    private static void weave(Path dir, String mixinName) throws IOException {
        ClassNode mixin = read(dir.resolve(mixinName + ".class"));
        AnnotationNode annotation = annotation(mixin.visibleAnnotations, mixin.invisibleAnnotations, MIXIN);
        List<String> targets = new ArrayList<>();
        list(value(annotation, "value")).forEach(type -> targets.add(((Type) type).getInternalName()));
        list(value(annotation, "targets")).forEach(name -> targets.add(((String) name).replace('.', '/')));
        for (String target : targets) {
            Path file = dir.resolve(target + ".class");
            ClassNode node = read(file);
            boolean changed = false;
            // Only handler methods are carried into the target. The mixin's fields, and any of its
            // methods without @Inject, are never added, unlike Mixin, which merges those members
            // into the target.
            for (MethodNode handler : mixin.methods) {
                changed |= weave(mixin, handler, node);
            }
            if (changed) {
                ClassWriter writer = new Writer(dir);
                node.accept(writer);
                Files.write(file, writer.toByteArray());
            }
        }
    }

    /** Copies one handler into the target and calls it at the head of its target methods. */
    private static boolean weave(ClassNode mixin, MethodNode handler, ClassNode target) {
        AnnotationNode inject = annotation(handler.visibleAnnotations, handler.invisibleAnnotations, INJECT);
        if (inject == null) {
            return false;
        }
        String where = mixin.name.substring(mixin.name.lastIndexOf('/') + 1) + "." + handler.name;
        List<Object> at = list(value(inject, "at"));
        // Mixin also supports other injection points, such as RETURN or INVOKE, and
        // non-cancellable injections. Any of those ends the build here instead.
        if (at.size() != 1 || !List.of("value", "HEAD").equals(((AnnotationNode) at.get(0)).values)
                || !Boolean.TRUE.equals(value(inject, "cancellable"))) {
            throw fail(where, "is not supported: only @Inject(method = ..., at = @At(\"HEAD\"), cancellable = true)");
        }
        SimpleRemapper remapper = new SimpleRemapper(Opcodes.ASM9, mixin.name, target.name);
        String desc = remapper.mapMethodDesc(handler.desc);
        // The copied handler keeps its own name, so finding one with the same name and descriptor
        // means an earlier run already wove it. Mixin instead gives merged handlers generated
        // unique names.
        if (target.methods.stream().anyMatch(m -> m.name.equals(handler.name) && m.desc.equals(desc))) {
            return false;
        }
        List<MethodNode> methods = new ArrayList<>();
        for (Object spec : list(value(inject, "method"))) {
            methods.add(find(target, (String) spec, where));
        }
        int access = handler.access & ~(Opcodes.ACC_PUBLIC | Opcodes.ACC_PROTECTED) | Opcodes.ACC_PRIVATE;
        MethodNode copy = new MethodNode(access, handler.name, desc, remapper.mapSignature(handler.signature, false),
                handler.exceptions.toArray(new String[0]));
        handler.accept(new MethodRemapper(copy, remapper));
        for (List<AnnotationNode> annotations : Arrays.asList(copy.visibleAnnotations, copy.invisibleAnnotations)) {
            if (annotations != null) {
                annotations.removeIf(a -> a.desc.equals(INJECT));
            }
        }
        target.methods.add(copy);
        for (MethodNode method : methods) {
            method.instructions.insert(head(target, method, copy));
            System.out.println("Woven " + where + " into " + target.name + "." + method.name);
        }
        return true;
    }

    /** The one method of the target named by {@code spec} ("name" or "name(desc)"). */
    private static MethodNode find(ClassNode target, String spec, String where) {
        int paren = spec.indexOf('(');
        String name = paren < 0 ? spec : spec.substring(0, paren);
        String desc = paren < 0 ? null : spec.substring(paren);
        return target.methods.stream().filter(method -> method.name.equals(name) && (desc == null || method.desc.equals(desc)))
                .findFirst().orElseThrow(() -> fail(where, "target " + spec + " is not declared in " + target.name));
    }

    /** The code put at the head of a target method: make the callback, call the handler, maybe return. */
    private static InsnList head(ClassNode target, MethodNode method, MethodNode handler) {
        Type returnType = Type.getReturnType(method.desc);
        String callback = CALLBACK + callbackType(method);
        boolean handlerStatic = (handler.access & Opcodes.ACC_STATIC) != 0;
        int local = method.maxLocals;
        MethodNode code = new MethodNode();
        code.visitTypeInsn(Opcodes.NEW, callback);
        code.visitInsn(Opcodes.DUP);
        code.visitLdcInsn(method.name);
        // The callback is always built as cancellable, matching the only form accepted above. It
        // carries no captured locals, which Mixin can also provide.
        code.visitInsn(Opcodes.ICONST_1);
        code.visitMethodInsn(Opcodes.INVOKESPECIAL, callback, "<init>", "(Ljava/lang/String;Z)V", false);
        code.visitVarInsn(Opcodes.ASTORE, local);
        if (!handlerStatic) {
            code.visitVarInsn(Opcodes.ALOAD, 0);
        }
        int slot = (method.access & Opcodes.ACC_STATIC) != 0 ? 0 : 1;
        for (Type arg : Type.getArgumentTypes(method.desc)) {
            code.visitVarInsn(arg.getOpcode(Opcodes.ILOAD), slot);
            slot += arg.getSize();
        }
        code.visitVarInsn(Opcodes.ALOAD, local);
        code.visitMethodInsn(handlerStatic ? Opcodes.INVOKESTATIC : Opcodes.INVOKESPECIAL, target.name,
                handler.name, handler.desc, (target.access & Opcodes.ACC_INTERFACE) != 0);
        Label proceed = new Label();
        code.visitVarInsn(Opcodes.ALOAD, local);
        code.visitMethodInsn(Opcodes.INVOKEVIRTUAL, callback, "isCancelled", "()Z", false);
        code.visitJumpInsn(Opcodes.IFEQ, proceed);
        if (returnType.getSort() != Type.VOID) {
            boolean object = returnType.getSort() >= Type.ARRAY;
            code.visitVarInsn(Opcodes.ALOAD, local);
            code.visitMethodInsn(Opcodes.INVOKEVIRTUAL, callback,
                    "getReturnValue" + (object ? "" : returnType.getDescriptor()),
                    "()" + (object ? "Ljava/lang/Object;" : returnType.getDescriptor()), false);
            if (object) {
                code.visitTypeInsn(Opcodes.CHECKCAST, returnType.getInternalName());
            }
        }
        code.visitInsn(returnType.getOpcode(Opcodes.IRETURN));
        code.visitLabel(proceed);
        return code.instructions;
    }

    /** The simple name of the callback class a handler gets for a target method. */
    private static String callbackType(MethodNode method) {
        return Type.getReturnType(method.desc).getSort() == Type.VOID ? "CallbackInfo" : "CallbackInfoReturnable";
    }

    private static ClassNode read(Path file) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_FRAMES);
        return node;
    }

    private static AnnotationNode annotation(List<AnnotationNode> visible, List<AnnotationNode> invisible, String desc) {
        return Stream.of(visible, invisible).filter(Objects::nonNull).flatMap(List::stream)
                .filter(annotation -> annotation.desc.equals(desc)).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String key) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(key)) {
                return annotation.values.get(i + 1);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value == null ? List.of() : value instanceof List ? (List<Object>) value : List.of(value);
    }

    private static IllegalStateException fail(String where, String message) {
        return new IllegalStateException("Mixin weaver: " + where + " " + message);
    }

    /** A class writer that finds super classes from the class files instead of loading classes. */
    private static final class Writer extends ClassWriter {

        private final Path dir;

        Writer(Path dir) {
            super(COMPUTE_FRAMES | COMPUTE_MAXS);
            this.dir = dir;
        }

        /**
         * ASM's default version of this method loads both classes through a class loader. This one
         * reads super-class names from the class files and follows only the super-class chain, so
         * an interface type falls back to Object.
         */
        @Override
        protected String getCommonSuperClass(String type1, String type2) {
            List<String> chain = new ArrayList<>();
            for (String type = type1; type != null; type = superName(type)) {
                chain.add(type);
            }
            for (String type = type2; type != null; type = superName(type)) {
                if (chain.contains(type)) {
                    return type;
                }
            }
            return "java/lang/Object";
        }

        /** The super class of a type (Object for interfaces), or null if unknown or Object itself. */
        private String superName(String type) {
            Path file = dir.resolve(type + ".class");
            try (InputStream in = Files.isRegularFile(file) ? Files.newInputStream(file)
                    : MixinWeaver.class.getClassLoader().getResourceAsStream(type + ".class")) {
                return in == null ? null : new ClassReader(in).getSuperName();
            } catch (IOException e) {
                return null;
            }
        }
    }
}
