// Run by gmavenplus in generate-sources (after Maven resolved the dependencies).
// 1. every resolved artifact of type aar: unzip it to target/aar/<g>_<a>/, then point the Maven
//    artifact at its classes.jar and give it the jar handler, so that kotlinc, javac, surefire and
//    exec's %classpath all see it (they all read project.artifacts); AARs with no classes.jar
//    (KMP stubs) stay off the classpath.
// 2. aapt (v1, Debian) over app res + all AAR res -> binary resource apk that Robolectric loads
//    and R.txt with the final ids -> R.java for the app package (all symbols) and for every AAR
//    package (only the symbols of that AAR's R.txt, as AGP does).
// 3. target/test-classes/com/android/tools/test_config.properties tells Robolectric where they are.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            if (e.name.contains('..')) return
            def out = new File(dest, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> zf.getInputStream(e).withCloseable { os << it } }
        }
    }
}

def libs = []   // [artifact, dir, package, hasRes]
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    def stamp = new File(dir, '.source')
    if (!stamp.exists() || stamp.text != a.file.absolutePath) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        stamp.text = a.file.absolutePath
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = jarHandler
    }
    // (no AAR here ships libs/*.jar; they would need to be added the same way)
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = manifest.exists() ? ((manifest.getText('UTF-8') =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }) : null
    def res = new File(dir, 'res')
    def hasRes = res.isDirectory() && res.listFiles().length > 0
    libs << [a: a, dir: dir, pkg: pkg, hasRes: hasRes]
}

// ---- resources: make the AAR res digestible for aapt v1 + framework-res.apk of API 29 ----
def fwRes = project.properties['android.framework.res']
def knownAttrs = [] as Set   // public android:attr names that API 29 framework-res knows
def dump = ['aapt', 'dump', 'resources', fwRes].execute()
dump.inputStream.eachLine { l -> def m = l =~ /spec resource 0x0101\p{XDigit}{4} android:attr\/(\w+)/; if (m.find()) knownAttrs << m.group(1) }
dump.waitFor()
if (knownAttrs.size() < 1000) throw new RuntimeException("could not list attrs of ${fwRes}")

// - qualifier dirs above -v29 (values-v31, color-v31 ...) are dropped: they reference API 30+ framework resources.
// - aapt2-only <id name="x"/> becomes <item name="x" type="id"/>.
// - newer framework attrs (android:lStar, API 31): removed from styles, XML attributes and
//   <declare-styleable>; the styleable ones are put back into R.styleable afterwards with their real
//   API 35 ids (library code reads e.g. R.styleable.ColorStateListItem_android_lStar).
def cleanRes = { File src, File dest ->
    def readded = []
    src.eachDir { d ->
        def m = d.name =~ /-v(\d+)/
        if (m.find() && (m.group(1) as int) > 29) return
        d.eachFile { f ->
            def out = new File(dest, "${d.name}/${f.name}")
            out.parentFile.mkdirs()
            if (!f.name.endsWith('.xml')) { out.bytes = f.bytes; return }
            def t = f.getText('UTF-8')
            t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item name="$1" type="id"/>')
            t = t.replaceAll(/(?s)<declare-styleable name="([^"]+)">(.*?)<\/declare-styleable>/) { all, s, body ->
                def b = body.replaceAll(/(?s)<attr name="android:(\w+)"\s*(\/>|>.*?<\/attr>)/) { a, x, rest ->
                    if (knownAttrs.contains(x)) return a
                    readded << "${s} ${x}"; return ''
                }
                "<declare-styleable name=\"${s}\">${b}</declare-styleable>"
            }
            t = t.replaceAll(/(?s)\s*<item name="android:(\w+)">[^<]*<\/item>/) { a, x -> knownAttrs.contains(x) ? a : '' }
            t = t.replaceAll(/\s+android:(\w+)="[^"]*"/) { a, x -> (knownAttrs.contains(x) || x == 'id' || !t.contains('schemas.android.com/apk/res/android')) ? a : '' }
            out.setText(t, 'UTF-8')
        }
    }
    new File(dest, '../readded.txt').text = readded.join('\n')
}
def resLibs = libs.findAll { it.hasRes }
resLibs.each { l ->
    def clean = new File(l.dir, 'res-aapt')
    def stamp = new File(l.dir, '.res-aapt-done')
    if (!stamp.exists()) { clean.deleteDir(); clean.mkdirs(); cleanRes(new File(l.dir, 'res'), clean); stamp.text = 'ok' }
    l.cleanRes = clean
}

// ---- aapt: one resource table for app + all AARs; R.txt with the final ids ----
def appPkg = project.properties['android.package']
def manifestFile = new File(base, 'src/main/AndroidManifest.xml')
def apk = new File(target, 'resources.ap_')
def symDir = new File(target, 'aapt'); symDir.deleteDir(); symDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifestFile.path, '-I', fwRes, '-F', apk.path,
           '-J', new File(symDir, 'java').tap { mkdirs() }.path, '--output-text-symbols', symDir.path,
           '-S', new File(base, 'src/main/res').path]
resLibs.each { cmd += ['-S', it.cleanRes.path] }
def proc = cmd.execute()
def out = new StringBuffer(), err = new StringBuffer()
proc.consumeProcessOutput(out, err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed (${proc.exitValue()}):\n${err}\n${out}")

// assets are added to the apk here, not through aapt -A, which refuses non-ASCII file names
def assetsDir = new File(base, 'src/main/assets')
if (assetsDir.isDirectory()) {
    java.nio.file.FileSystems.newFileSystem(apk.toPath(), [:]).withCloseable { fs ->
        assetsDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            def to = fs.getPath('assets', assetsDir.toPath().relativize(f.toPath()).toString())
            java.nio.file.Files.createDirectories(to.parent)
            java.nio.file.Files.copy(f.toPath(), to, java.nio.file.StandardCopyOption.REPLACE_EXISTING)
        }
    }
}

// ---- R.txt -> R.java: full R for the app package, trimmed R (symbols of the AAR's own R.txt) per AAR package ----
def syms = new LinkedHashMap()          // "type name" -> value text
def styleables = new LinkedHashMap()    // name -> [ids: [int], idx: [attrName: index]]
def cur = null
new File(symDir, 'R.txt').eachLine { l ->
    def p = l.split(' ', 4)
    if (p[0] == 'int[]') {
        def ids = p[3].replaceAll(/[{}\s]/, '').split(',').findAll { it }.collect { Long.decode(it) as int }
        cur = [ids: ids, idx: new LinkedHashMap()]; styleables[p[2]] = cur
    } else if (p[1] == 'styleable' && cur != null) {
        cur.idx[p[2]] = p[3] as int
    } else { cur = null; syms["${p[1]} ${p[2]}".toString()] = p[3] }
}
// put back the newer framework attrs into their styleables, ids from the android-all jar (API 35)
def androidAll = project.artifacts.find { it.artifactId == 'android-all' }
def attrCls = new URLClassLoader([androidAll.file.toURI().toURL()] as URL[], (ClassLoader) null).loadClass('android.R$attr')
resLibs.each { l ->
    new File(l.dir, 'readded.txt').text.readLines().findAll { it }.each { line ->
        def (s, x) = line.split(' ')
        def st = styleables[s]
        if (st == null || st.idx.containsKey("${s}_android_${x}".toString())) return
        def id = attrCls.getField(x).getInt(null)
        def oldIds = st.ids
        def newIds = (oldIds + [id]).sort { a, b -> Integer.compareUnsigned(a, b) }
        st.idx = st.idx.collectEntries { k, v -> [(k): newIds.indexOf(oldIds[v])] }
        st.idx["${s}_android_${x}".toString()] = newIds.indexOf(id)
        st.ids = newIds
        log.info("R.styleable.${s}: added android:${x} (0x${Integer.toHexString(id)}) unknown to aapt's framework-res")
    }
}
def gen = new File(target, 'generated-sources/r'); gen.deleteDir()
def missing = []
def writeR = { String pkg, Collection<String> keys, boolean isFinal ->
    def byType = new TreeMap()
    keys.each { k ->
        if (!syms.containsKey(k) && !(k.startsWith('styleable ') && styleables.containsKey(k.substring(10)))) missing << "${pkg}:${k}"
        def (type, name) = k.split(' ')
        if (type == 'styleable') {
            def st = styleables[name]
            if (st != null) {
                def arr = st.ids.collect { String.format('0x%08x', it) }.join(', ')
                byType.get('styleable', []) << "public static final int[] ${name} = { ${arr} };"
                st.idx.each { n, v -> byType.get('styleable', []) << "public static ${isFinal ? 'final ' : ''}int ${n} = ${v};" }
            }
        } else if (syms.containsKey(k)) {
            byType.get(type, []) << "public static ${isFinal ? 'final ' : ''}int ${name} = ${syms[k]};"
        }
    }
    def f = new File(gen, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
    f.withWriter('UTF-8') { w ->
        w << "/* generated by tools/android-aars.groovy from aapt R.txt */\npackage ${pkg};\n\npublic final class R {\n"
        byType.each { type, lines -> w << "  public static final class ${type} {\n"; lines.unique().each { w << "    ${it}\n" }; w << "  }\n" }
        w << "}\n"
    }
}
def allKeys = syms.keySet() + styleables.keySet().collect { "styleable ${it}".toString() }
writeR(appPkg, allKeys, true)
// further packages whose code imports an R of its own over the same resources (aapt's --extra-packages)
(project.properties['android.extra.packages'] ?: '').split(',').findAll { it.trim() }.each { writeR(it.trim(), allKeys, true) }
def libKeys = new LinkedHashMap()   // package -> keys (several AARs may share a package)
libs.findAll { it.pkg && it.pkg != appPkg }.each { l ->
    def rtxt = new File(l.dir, 'R.txt')
    if (!rtxt.exists() || rtxt.length() == 0) return
    def ks = libKeys.get(l.pkg, new LinkedHashSet())
    rtxt.eachLine { line ->
        def p = line.split(' ', 4)
        if (p.length < 3) return
        if (p[0] == 'int[]') ks << "styleable ${p[2]}".toString()
        else if (p[1] != 'styleable') ks << "${p[1]} ${p[2]}".toString()
    }
}
libKeys.each { pkg, ks -> writeR(pkg, ks, false) }
log.info("aapt: ${resLibs.size()} AAR res dirs; R.java for ${appPkg} + ${libKeys.size()} library packages")
if (missing) log.warn("${missing.size()} library R symbols have no resource after the aapt1 clean-up (only in dropped -v30+ dirs?): ${missing.take(10)}")
project.addCompileSourceRoot(gen.path)

def tc = new File(target, 'test-classes/com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
def props = new Properties()
props['android_merged_manifest'] = manifestFile.absolutePath
props['android_resource_apk'] = apk.absolutePath
props['android_custom_package'] = appPkg
tc.withWriter { props.store(it, 'generated by tools/android-aars.groovy') }
