// Runs inside Maven (gmavenplus, phase generate-sources). Bound variables: project, session, log.
// 1. Takes every AAR that Maven resolved (type aar), walks its full transitive graph with Maven's own resolver
//    (POMs of AARs give no <type>, so Maven alone would look for .jar files), highest version wins like Gradle,
//    <dependencyManagement> pins win over that.
// 2. Unpacks each AAR to target/aar/<groupId>/<artifactId>, puts classes.jar (+ libs/*.jar) and the plain jars of
//    the graph on the compile/test class path (project.getArtifacts(), already resolved for scope test).
// 3. Runs aapt v1 over src/main/res + all library res/ folders: target/app.ap_ (resources.arsc + binary XML) and
//    R.java for the app package, every library package, and ${aapt.aliasPackages}.
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def t0 = System.currentTimeMillis()
RepositorySystem system = session.container.lookup(RepositorySystem)
def rs = session.repositorySession
def repos = project.remoteProjectRepositories
def ver = { String v -> new ComparableVersion(v) }
def props = project.properties
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')

// --- what Maven already resolved ------------------------------------------------------------------
def mavenResolved = new LinkedHashSet(project.artifacts)
def mavenJars = [:]     // g:a -> version, jars already on Maven's class path (they win)
mavenResolved.findAll { it.type != 'aar' }.each { mavenJars["${it.groupId}:${it.artifactId}".toString()] = it.version }
def roots = mavenResolved.findAll { it.type == 'aar' }
def pins = [:]          // <dependencyManagement> (type jar or aar both count)
project.dependencyManagement?.dependencies?.each { pins["${it.groupId}:${it.artifactId}".toString()] = it.version }

def key = { a -> "${a.groupId}:${a.artifactId}".toString() }
def fixed = [:] + mavenJars + pins      // versions that highest-wins may not change

// --- Gradle-like resolution: walk POMs (no conflict "nearest wins"), highest version wins, iterate to a fixpoint.
// Version ranges such as [2.3.4] (Gradle "strictly") are read as their lower bound: the registry's
// maven-metadata.xml is not always complete, so Maven's range resolution can fail where the artifact exists.
def norm = { String v ->
    if (!(v.startsWith('[') || v.startsWith('('))) return v
    def parts = v.replaceAll(/[\[\]()\s]/, '').split(',', -1)
    return parts[0] ?: parts[-1]
}
def descCache = [:]
def descriptor = { String g, String a, String v ->
    def k = "${g}:${a}:${v}".toString()
    if (!descCache.containsKey(k))
        descCache[k] = system.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new AetherArtifact(g, a, '', 'pom', v), repos, null))
    descCache[k]
}
def rank = ['compile': 0, 'provided': 1, 'runtime': 2, 'test': 3]
def chosen = [:]
roots.each { r -> def k = key(r); if (!fixed[k] && (chosen[k] == null || ver(r.version) > ver(chosen[k]))) chosen[k] = r.version }
chosen.putAll(fixed)
def nodes
def changed = true
int rounds = 0
while (changed) {
    changed = false
    rounds++
    nodes = [:]
    def visit
    visit = { String g, String a, String ext, String cls, String scope ->
        def k = "${g}:${a}".toString()
        def n = nodes[k]
        if (n != null && rank[n.scope] <= rank[scope]) return
        if (n == null) { n = [g: g, a: a, ext: ext, cls: cls, scope: scope, children: []]; nodes[k] = n } else n.scope = scope
        if (ext == 'aar') n.ext = 'aar'
        def d = descriptor(g, a, chosen[k])
        d.dependencies.each { dep ->
            def s = dep.scope ?: 'compile'
            if (dep.optional || s in ['test', 'provided', 'system']) return
            def ca = dep.artifact
            def ck = "${ca.groupId}:${ca.artifactId}".toString()
            def cv = norm(ca.version)
            if (!fixed[ck] && (chosen[ck] == null || ver(cv) > ver(chosen[ck]))) { chosen[ck] = cv; changed = true }
            def childScope = scope == 'test' ? 'test' : (s == 'runtime' || scope == 'runtime') ? 'runtime' : 'compile'
            if (!n.children.contains(ck)) n.children << ck
            visit(ca.groupId, ca.artifactId, ca.extension, ca.classifier, childScope)
        }
    }
    roots.each { r -> visit(r.groupId, r.artifactId, 'aar', r.classifier ?: '', r.scope == 'provided' ? 'provided' : r.scope) }
}
chosen.each { k, v ->
    if (nodes[k] && mavenJars[k] && !pins[k]) {
        // report where the AAR graph asked for more than Maven resolved
        def wanted = descCache.values().collectMany { it.dependencies }.findAll { key(it.artifact) == k }.collect { norm(it.artifact.version) }
        def max = wanted.max { ver(it) }
        if (max && ver(max) > ver(v)) log.warn("[aar] ${k}: AAR graph wants ${max}, Maven resolved ${v} (kept); pin it in dependencyManagement")
    }
}
// dependents before dependencies (reverse post-order) = aapt overlay priority
def post = []
def done = new HashSet()
def order
order = { String k -> if (done.add(k)) { nodes[k].children.each { order(it) }; post << k } }
roots.each { order(key(it)) }
def topo = post.reverse().collect { k -> def n = nodes[k]; [groupId: n.g, artifactId: n.a, version: chosen[k], extension: n.ext, classifier: n.cls, scope: n.scope] }
log.info("[aar] resolved ${nodes.size()} nodes in ${rounds} rounds")

// --- resolve + unpack -------------------------------------------------------------------------------
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
handler.language = 'java'
def added = []
def aars = []   // [dir, package]
def missing = []
def resolve = { String g, String a, String cls, String ext, String v ->
    try {
        system.resolveArtifact(rs, new ArtifactRequest(new AetherArtifact(g, a, cls ?: '', ext, v), repos, null)).artifact.file
    } catch (org.eclipse.aether.resolution.ArtifactResolutionException e) {
        missing << "${g}:${a}:${ext}:${v}"; null
    }
}
topo.each { a ->
    def k = key(a)
    if (mavenJars[k]) return                     // Maven already has it on the class path
    def scope = a.scope
    String ext = a.extension
    if (ext != 'aar') {
        def pom = resolve(a.groupId, a.artifactId, '', 'pom', a.version)
        if (pom == null) return
        def m = (pom.text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/)
        def packaging = m.find() ? m.group(1) : 'jar'
        if (packaging == 'pom') return
        ext = (packaging == 'aar') ? 'aar' : 'jar'
    }
    def file = resolve(a.groupId, a.artifactId, a.classifier, ext, a.version)
    if (file == null) return
    def jars = []
    if (ext == 'aar') {
        File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}")
        File stamp = new File(dir, '.unpacked')
        if (!stamp.isFile() || stamp.text != file.path) {
            dir.deleteDir(); dir.mkdirs()
            new ZipFile(file).withCloseable { zip ->
                zip.entries().each { e ->
                    if (e.isDirectory()) return
                    File out = new File(dir, e.name)
                    if (!out.canonicalPath.startsWith(dir.canonicalPath + File.separator))
                        throw new RuntimeException("[aar] ${file.name}: entry ${e.name} lies outside ${dir}")
                    out.parentFile.mkdirs()
                    out.withOutputStream { os -> os << zip.getInputStream(e) }
                }
            }
            stamp.text = file.path
        }
        File classes = new File(dir, 'classes.jar')
        if (classes.isFile()) jars << [a.artifactId, '', classes]
        new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { jars << [a.artifactId, it.name - '.jar', it] }
        def manifest = new File(dir, 'AndroidManifest.xml')
        def pkg = manifest.isFile() ? ((manifest.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }) : null
        aars << [dir: dir, pkg: pkg, scope: scope, id: "${k}:${a.version}"]
    } else {
        jars << [a.artifactId, a.classifier, file]
    }
    jars.each { j ->
        def art = new org.apache.maven.artifact.DefaultArtifact(a.groupId, j[0], a.version, scope, 'jar', j[1] ?: null, handler)
        art.file = j[2]
        art.resolved = true
        added << art
    }
}
if (missing) throw new RuntimeException("[aar] not in the repository (pin other versions in dependencyManagement): " + missing.join(', '))
// resolvedArtifacts (not getArtifacts(), which Maven re-filters before every mojo) is what later mojos see
def allArtifacts = new LinkedHashSet(project.artifacts)
allArtifacts.addAll(added)
project.setResolvedArtifacts(allArtifacts)
log.info("[aar] ${roots.size()} declared AARs -> ${aars.size()} AARs + ${added.size() - aars.size()} extra jars on the class path")
if (session.userProperties['aar.verbose'] == 'true') {
    aars.each { log.info("[aar]   ${it.id} (${it.scope}) pkg=${it.pkg}") }
    added.each { log.info("[aar]   cp ${it} -> ${it.file}") }
}

// --- aapt -------------------------------------------------------------------------------------------
File manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
File genDir = new File(target, 'generated-sources/aapt')
File apk = new File(target, 'app.ap_')
// only libraries used by the app (not test-only AARs such as androidx.test:core) take part in the resources
def libs = aars.findAll { it.scope != 'test' }
// aapt v1 has no "navigation" resource type: stage the app res/, moving navigation*/ to xml*/ and
// rewriting @navigation/ references to @xml/; R.navigation is added back to the generated R classes below.
File appRes = new File(project.basedir, 'src/main/res')
File staged = new File(target, 'aapt/res')
staged.deleteDir()
def navNames = [] as LinkedHashSet
appRes.eachFileRecurse { f ->
    if (!f.isFile()) return
    def dirName = f.parentFile.name
    def outDir = dirName.startsWith('navigation') ? 'xml' + dirName.substring('navigation'.length()) : dirName
    if (dirName.startsWith('navigation')) navNames << (f.name - ~/\.xml$/)
    File out = new File(staged, outDir + '/' + f.name)
    out.parentFile.mkdirs()
    if (f.name.endsWith('.xml')) out.setText(f.getText('UTF-8').replace('@navigation/', '@xml/'), 'UTF-8')
    else out.bytes = f.bytes
}
def libRes = libs.collect { new File(it.dir, 'res') }.findAll { it.isDirectory() }
// Library res/ is written for aapt2; down-level it once per unpacked AAR for aapt v1:
//  <macro> (aapt2 only) is expanded, <id name=x/> becomes <item type="id" name=x/>,
//  attributes listed twice in one <declare-styleable> are listed once.
def macros = [:]
libRes.each { r -> r.eachFileRecurse { f -> if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
    (f.getText('UTF-8') =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { all, n, v -> macros[n] = v.trim() }
} } }
libRes.each { r ->
    File stamp = new File(r.parentFile, '.aapt1-fixed')
    if (stamp.isFile()) return
    // resources for API 30+ (-v30, -v31, ...) may use attributes/colors the API-29 framework lacks: drop them
    r.listFiles().findAll { d -> (d.name =~ /-v(\d+)(-|$)/).with { it.find() && (it.group(1) as int) > 29 } }.each { it.deleteDir() }
    r.eachFileRecurse { f ->
        if (!f.isFile() || !f.name.endsWith('.xml')) return
        String t = f.getText('UTF-8')
        String o = t
        if (t.contains('@macro/')) for (int i = 0; i < 5 && t.contains('@macro/'); i++)
            t = t.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) ? macros[n] : all }
        if (f.parentFile.name.startsWith('values')) {
            t = t.replaceAll(/(?s)\s*<macro\s+name="[^"]+"\s*>.*?<\/macro>/, '')
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*(\/>|>\s*<\/id>)/) { all, n, e -> "<item type=\"id\" name=\"${n}\"/>" }
            t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*<\/dimen>/) { all, n, v -> "<item name=\"${n}\" type=\"dimen\" format=\"fraction\">${v}</item>" }
            t = t.replaceAll(/(?s)(<declare-styleable[^>]*>)(.*?)(<\/declare-styleable>)/) { all, open, body, close ->
                def seenAttrs = new HashSet()
                open + body.replaceAll(/\s*<attr\s[^>]*?\/>/) { a ->
                    def n = (a =~ /name="([^"]+)"/).with { it.find() ? it.group(1) : null }
                    if (n == 'android:lStar') return ''                       // API 31 attr, unknown to the API-29 framework
                    if (!seenAttrs.add(n)) return ''                          // listed twice
                    n?.startsWith('android:') ? a.replaceAll(/\s+format="[^"]*"/, '') : a   // no format on framework attrs
                } + close
            }
        }
        if (t != o) f.setText(t, 'UTF-8')
    }
    stamp.text = 'ok'
}
// aapt v1 wants every @id/x to be declared before use (aapt2 does not): declare all referenced ids once
def ids = new TreeSet()
// ids that only the code names (R.id.x in the sources in the build) are declared too
project.compileSourceRoots.each { root -> new File(root).with { d -> if (d.isDirectory()) d.eachFileRecurse { f ->
    if (f.name.endsWith('.kt') || f.name.endsWith('.java')) (f.getText('UTF-8') =~ /\bR\.id\.([A-Za-z0-9_]+)/).each { all, n -> ids << n } } } }
([staged] + libRes).each { r -> r.eachFileRecurse { f -> if (f.name.endsWith('.xml'))
    (f.getText('UTF-8') =~ /@\+?id\/([A-Za-z0-9_.]+)/).each { all, n -> ids << n } } }
new File(staged, 'values/zz_aapt1_ids.xml').with { it.parentFile.mkdirs(); it.text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
    ids.collect { "    <item type=\"id\" name=\"${it}\"/>" }.join('\n') + '\n</resources>\n' }
def resDirs = [staged] + libRes
def appPkg = (manifest.text =~ /package\s*=\s*"([^"]+)"/).with { it.find(); it.group(1) }
def extra = (libs.findAll { it.pkg && new File(it.dir, 'R.txt').with { f -> f.isFile() && f.length() > 0 } }.collect { it.pkg } +
        (props['aapt.aliasPackages'] ?: '').split(':').findAll { it }).unique() - appPkg
genDir.deleteDir(); genDir.mkdirs()
def cmd = [props['aapt.executable'] ?: 'aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path, '-I', props['aapt.framework'], '-J', genDir.path, '-F', apk.path]
if (extra) cmd += ['--extra-packages', extra.join(':')]
resDirs.each { cmd += ['-S', it.path] }
if (new File(project.basedir, 'src/main/assets').isDirectory()) cmd += ['-A', new File(project.basedir, 'src/main/assets').path]
new File(target, 'aapt-command.txt').text = cmd.join(' \\\n  ')
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def out = proc.inputStream.text
int rc = proc.waitFor()
if (rc != 0) {
    out.readLines().take(60).each { log.error('[aapt] ' + it) }
    throw new RuntimeException("aapt failed (exit ${rc}); command in target/aapt-command.txt")
}
if (out.trim()) out.readLines().take(20).each { log.debug('[aapt] ' + it) }
genDir.eachFileRecurse { f ->
    if (f.name != 'R.java') return
    def text = f.getText('UTF-8')
    // X_android_lStar was dropped above: alias it to X_lStar so library code that reads it still links
    def lstar = (text =~ /public static final int (\w+)_lStar\s*=\s*(\w+);/).collect { m0, st, v -> [st, v] }
        .findAll { st, v -> !text.contains(" ${st}_android_lStar") }
        .collect { st, v -> "        public static final int ${st}_android_lStar = ${v};" }
    if (lstar) f.setText(text.replaceFirst(/(public static final class styleable \{)/, '$1\n' + java.util.regex.Matcher.quoteReplacement(lstar.join('\n'))), 'UTF-8')
}
if (navNames) {
    genDir.eachFileRecurse { f ->
        if (f.name != 'R.java') return
        def text = f.getText('UTF-8')
        def m = (text =~ /(?s)public static final class xml \{(.*?)\n    \}/)
        if (!m.find()) return
        def fields = m.group(1).readLines().findAll { l -> navNames.any { l.contains(" int ${it}=") } }
        def nav = '    public static final class navigation {\n' + fields.join('\n') + '\n    }\n'
        f.setText(text.replaceFirst(/(?s)\n}\s*$/, '\n' + java.util.regex.Matcher.quoteReplacement(nav) + '}\n'), 'UTF-8')
    }
}
project.addCompileSourceRoot(genDir.path)
log.info("[aar] aapt: ${resDirs.size()} res folders, R for ${1 + extra.size()} packages -> ${apk.name} (${System.currentTimeMillis() - t0} ms total)")
